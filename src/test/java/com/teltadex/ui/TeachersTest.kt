/*
 * Exercises the Compose screens against a local BackendServer under Robolectric, reading on-screen
 * text through the semantics tree and checking both toasts and the last request the server
 * recorded for an endpoint. Each test starts a server, from the default seed via
 * AppHost.startBackend or from the enlarged seed of startBackendWithMoreUsers, logs in through
 * AppHost, then launches one activity by Intent. The shown, awaitShown and scrollUntilShown
 * helpers poll with AppHost.await, because list loads finish asynchronously. lastPage reads
 * pageIndex from the latest getUserInfoList request to tell which page a list last asked for.
 */
package com.teltadex.ui

import android.content.Intent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.teltadex.model.userinfo.activity.StudentMangerActivity
import com.teltadex.model.userinfo.activity.TeacherDetailActivity
import com.teltadex.model.userinfo.activity.TeacherDetailPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Compose part: student manager, teacher and flower tabs, the two teacher detail screens. */
@RunWith(RobolectricTestRunner::class)
class TeachersTest {
    /**
     * An empty compose rule launches no activity itself; it finds the Compose content of whatever
     * activity AppHost has launched.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: BackendServer

    @After
    fun stop() {
        // The server is stopped after each test so its port is released before the next test
        // starts its own.
        server.stop()
        AppHost.reset()
    }

    /** The seed plus 20 teachers t01..t20 and 20 students s01..s20 (5 flowers each), so lists have a second page. */
    private fun startBackendWithMoreUsers() {
        // Adds 40 users to the default seed in memory, leaving the seed file untouched.
        val seed = JsonParser.parseString(File(BackendServer.DEFAULT_SEED).readText()).asJsonObject
        for (n in 1..20) {
            for ((prefix, level) in listOf("t" to 100, "s" to 1)) {
                seed.getAsJsonArray("users").add(JsonObject().apply {
                    // Ids are 100 * level + n, so teachers get 10001..10020 and students 101..120;
                    // for n = 7 the teacher is "t07" with id 10007.
                    addProperty("id", 100 * level + n)
                    addProperty("userName", "%s%02d".format(prefix, n))
                    addProperty("userLevel", level)
                    addProperty("score", "5")
                })
            }
        }
        // The enlarged seed goes to a temp file that is removed when the JVM exits.
        val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        // Port 0 lets the system choose a free port; server.port gives the one chosen, and the
        // app's serverUrl is pointed at it.
        server = BackendServer.start(0, file.path)
        MainApplication.serverUrl = "http://127.0.0.1:${server.port}/"
    }

    /**
     * fetchSemanticsNodes only collects matches and does not assert, so a missing text gives false
     * instead of failing the test.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun awaitShown(text: String) = assertTrue(text, AppHost.await { shown(text) })

    /**
     * Each poll swipes the list up once before checking, so polling keeps scrolling until the text
     * appears or await gives up.
     */
    private fun scrollUntilShown(text: String) =
        assertTrue(text, AppHost.await { rule.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp() }; shown(text) })

    private fun lastPage() = server.lastRequest("getUserInfoList")["pageIndex"].asInt

    @Test
    fun teacherAllocatesApplyingStudentsToAClass() {
        server = AppHost.startBackend()
        AppHost.login("teacher", "teach123")
        AppHost.launch(Intent(AppHost.app(), StudentMangerActivity::class.java))
        awaitShown("xiaohong")
        // With no box checked, the batch action only shows a toast and opens no dialog, so the
        // confirm button must not exist.
        rule.onNodeWithText("批量分配").performClick()
        rule.waitForIdle()
        assertEquals("请勾选学员", AppHost.latestToast())
        assertTrue(!shown("确定"))

        val boxes = rule.onAllNodes(isToggleable())
        boxes[1].performClick()
        boxes[0].performClick()
        rule.onNodeWithText("批量分配").performClick()
        rule.onNodeWithText("周六乐理班").performClick()
        rule.onNodeWithText("视唱提高班").performClick()
        rule.onNodeWithText("确定").performClick()

        assertTrue(AppHost.await { !shown("xiaohong") })
        assertEquals("分配成功", AppHost.latestToast())
        // After a successful allocation the first toggle is cleared.
        boxes[0].assertIsOff()
        val request = server.lastRequest("allocationApplyStudent")
        // ids goes as a string and gid as a number; after picking the two classes in this order
        // the expected gid is 602.
        assertEquals("702", request["ids"].asString)
        assertEquals(602, request["gid"].asInt)
    }

    @Test
    fun teacherTabSearchesAndPagesTeachersAndTheDetailAssociatesOncePerTap() {
        startBackendWithMoreUsers()
        AppHost.login("student", "stud123")
        // the tab as the login screen opens it (the home tab's banner would fling on the host's stopped clock)
        AppHost.launch(Intent(AppHost.app(), MainTabActivity::class.java).putExtra("jumpIndex", 1))
        awaitShown("liteacher")
        // The tab asks for userLevel 100, the level given to the added teachers.
        assertEquals(100, server.lastRequest("getUserInfoList")["userLevel"].asInt)

        // With 20 added teachers the list has a second page, and scrolling to index 20 must
        // request pageIndex 2.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        assertTrue(AppHost.await { lastPage() == 2 })
        scrollUntilShown("t20")
        // the footer's spinner stays five seconds after an appended page
        AppHost.advance(5000)
        scrollUntilShown("已显示全部")

        rule.onNode(hasText("请输入老师名称")).performTextInput("li")
        rule.onNodeWithText("搜索").performClick()
        // Searching "li" must drop "teacher" but keep "liteacher".
        assertTrue(AppHost.await { !shown("teacher") && shown("liteacher") })

        rule.onNodeWithText("liteacher").performClick()
        val detail = AppHost.follow()
        assertEquals(TeacherDetailPageActivity::class.java, detail.javaClass)
        assertTrue(AppHost.await { AppHost.visibleTexts(detail).contains("考区: 上海市") })
        detail.findViewById<android.view.View>(R.id.text_associate).performClick()
        // Each tap on associate must give exactly one toast: the first reports success, and the
        // second reports that this teacher was already applied to.
        assertTrue(AppHost.await { ShadowToast.shownToastCount() == 1 })
        assertEquals("关联成功", AppHost.latestToast())
        detail.findViewById<android.view.View>(R.id.text_associate).performClick()
        assertTrue(AppHost.await { ShadowToast.shownToastCount() == 2 })
        // Waiting a further 300 ms confirms that no late third toast arrives.
        AppHost.settle(300)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("已经申请过该老师", AppHost.latestToast())
    }

    @Test
    fun flowerTabRanksByScorePagesRefreshesAndOpensTheDetail() {
        startBackendWithMoreUsers()
        AppHost.login("student", "stud123")
        AppHost.launch(Intent(AppHost.app(), MainTabActivity::class.java).putExtra("jumpIndex", 3))
        awaitShown("xiaohong")
        // Ranks are shown as two-digit numbers, xiaohong first and student second.
        rule.onNodeWithText("xiaohong").assert(hasText("01"))
        rule.onNodeWithText("student").assert(hasText("02"))

        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        assertTrue(AppHost.await { lastPage() == 2 })
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        // Pulling down at the top of the list reloads it from page 1.
        rule.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        assertTrue(AppHost.await { lastPage() == 1 })

        rule.onNodeWithText("xiaohong").performClick()
        val detail = shadowOf(AppHost.app()).nextStartedActivity
        assertEquals(TeacherDetailActivity::class.java.name, detail.component!!.className)
        // The detail is opened with xiaohong's id, 4, in TEACHER_ID.
        assertEquals(4, detail.getIntExtra("TEACHER_ID", -1))

        // a next page that fails to load is asked for again on the next scroll
        val serverUrl = MainApplication.serverUrl
        // The extra "none/" path makes the next-page request fail while the rest of the setup
        // stays the same.
        MainApplication.serverUrl = serverUrl + "none/"
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        AppHost.settle(500)
        MainApplication.serverUrl = serverUrl
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        // Once the real URL is back, scrolling down again must ask for page 2 once more, not skip
        // past the page that failed.
        assertTrue(AppHost.await { lastPage() != 1 })
        assertEquals(2, lastPage())
    }

    @Test
    fun composeTeacherDetailShowsTheTeacherAndAssociates() {
        server = AppHost.startBackend()
        AppHost.login("student", "stud123")
        AppHost.launch(Intent(AppHost.app(), TeacherDetailActivity::class.java).putExtra("TEACHER_ID", 2))
        awaitShown("liteacher")
        assertTrue(shown("考区: 上海市"))

        rule.onNodeWithText("我要关联").performClick()
        assertTrue(AppHost.await { "关联成功" == AppHost.latestToast() })
        // The association request sends the shown teacher's id as tid.
        assertEquals(2, server.lastRequest("addGroupTeacher")["tid"].asInt)
    }
}
