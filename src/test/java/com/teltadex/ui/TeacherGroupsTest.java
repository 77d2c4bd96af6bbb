/*
 * Exercises the group screens against a local backend. MyCourseActivity lists a teacher's groups,
 * GroupStudyActivity lists a group's students, and StudyDetailActivity pages through one student's
 * papers. The screens pass groupid, groupname, studyid, createUser and is_teacher to each other as
 * string extras, and is_teacher decides whether the add, edit and delete controls appear. Edits go
 * through an input dialog filled by answerDialog and a row's swipe menu reached by swipeMenu. Each
 * check awaits the list text or toast, then reads the backend's last request of a given name to
 * see which ids were sent.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.teltadex.model.userinfo.activity.StudentMangerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ApiClient;
import backend.BackendServer;

import java.util.ArrayList;

/** A teacher's groups, a group's students and one student's records. */
@RunWith(RobolectricTestRunner.class)
public class TeacherGroupsTest {
    /**
     * Started in start and stopped in stop, before AppHost is reset.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    /** Types into the dialog the screen opened last and confirms it. */
    private static void answerDialog(String text) {
        // getLatestDialog returns the dialog shown last, so this must run straight after the click
        // that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_content)).setText(text);
        dialog.findViewById(R.id.immediate_sure).performClick();
    }

    /** Taps button {@code index} of the swipe menu beside list row {@code row} (the list's header is its child 0). */
    private static void swipeMenu(ListView list, int row, int index) {
        // ListView children are only the rows on screen, so the index is row plus 1 for the
        // header, less the first visible position; row 2 with nothing scrolled is child 3. The
        // item's child 1 holds the menu buttons.
        ViewGroup item = (ViewGroup) list.getChildAt(row + 1 - list.getFirstVisiblePosition());
        ((ViewGroup) item.getChildAt(1)).getChildAt(index).performClick();
    }

    /** Clicks the first visible view that shows {@code text}. */
    private static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on a substring, and get(0) throws if
        // nothing matches, which fails the test; callers therefore pass text that appears once on
        // screen.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static boolean shows(Activity a, String text) {
        // An exact match against the visible texts, unlike click's substring search.
        return AppHost.visibleTexts(a).contains(text);
    }

    @Test
    public void teacherAddsRenamesDeletesAndOpensGroups() {
        AppHost.login("teacher", "teach123");
        Activity course = AppHost.launch(new Intent(AppHost.app(), MyCourseActivity.class).putExtra("is_teacher", "1"));
        ListView list = course.findViewById(R.id.xlistData);
        // is_teacher 1 loads the teacher's two seeded groups and enables the add button.
        assertTrue(AppHost.await(() -> shows(course, "周六乐理班") && shows(course, "视唱提高班")));

        course.findViewById(R.id.button_add_group).performClick();
        answerDialog("合唱班");
        assertTrue(AppHost.await(() -> shows(course, "合唱班")));
        assertEquals("添加成功", AppHost.latestToast());

        // Row 2 is the group just added, after the two seeded ones; menu button 0 renames it
        // through the dialog.
        swipeMenu(list, 2, 0);
        answerDialog("合唱提高班");
        assertTrue(AppHost.await(() -> shows(course, "合唱提高班")));
        // Button 1 on row 1 deletes the second seeded group, and that deletion is sent as an
        // updateGroup request with id 602.
        swipeMenu(list, 1, 1);
        assertTrue(AppHost.await(() -> !shows(course, "视唱提高班")));
        assertEquals("删除成功", AppHost.latestToast());
        assertEquals("602", server.lastRequest("updateGroup").get("id").getAsString());

        // Child 1 is the first row below the header; clicking it passes group 601, its name and
        // is_teacher on to the next screen.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent group = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("601", group.getStringExtra("groupid"));
        assertEquals("周六乐理班", group.getStringExtra("groupname"));
        assertEquals("1", group.getStringExtra("is_teacher"));

        course.findViewById(R.id.buttonStudentManager).performClick();
        assertEquals(StudentMangerActivity.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherAddsRemarksDeletesAndOpensStudents() {
        AppHost.login("teacher", "teach123");
        Activity group = AppHost.launch(new Intent(AppHost.app(), GroupStudyActivity.class)
                .putExtra("groupid", "601").putExtra("groupname", "周六乐理班").putExtra("is_teacher", "1"));
        ListView list = group.findViewById(R.id.xlistData);
        // Waits for both the group name and the seeded student before any edit is made.
        assertTrue(AppHost.await(() -> shows(group, "周六乐理班") && shows(group, "student")));

        group.findViewById(R.id.button_add_study).performClick();
        answerDialog("xiaohong");
        assertTrue(AppHost.await(() -> shows(group, "xiaohong")));
        assertEquals("添加成功", AppHost.latestToast());

        // Button 0 on row 0 edits the seeded student's remark, which is sent as updateGroupStudent
        // with id 701.
        swipeMenu(list, 0, 0);
        answerDialog("基础扎实，节奏需加强");
        assertTrue(AppHost.await(() -> "修改成功".equals(AppHost.latestToast())));
        assertEquals(701, server.lastRequest("updateGroupStudent").get("id").getAsInt());
        // Row 1 is the student just added, and menu button 1 removes it.
        swipeMenu(list, 1, 1);
        assertTrue(AppHost.await(() -> !shows(group, "xiaohong")));

        // Opening the remaining student passes studyid 701 and createUser 3.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(StudyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("701", detail.getStringExtra("studyid"));
        assertEquals("3", detail.getStringExtra("createUser"));
    }

    @Test
    public void teacherPagesAStudentsPapersOpensOneAndRemovesTheStudent() {
        AppHost.login("student", "stud123");
        // As the student, 21 type-2 papers are submitted for paper 301, one more than the first
        // page shows.
        for (int n = 0; n < 21; n++) {
            ApiClient.getService().answerSubmit(AppHost.token(), AppHost.json("{\"type\":2,\"id\":301,\"answerItems\":[]}"))
                    .blockingFirst();
        }
        AppHost.login("teacher", "teach123");
        Activity detail = AppHost.launch(new Intent(AppHost.app(), StudyDetailActivity.class).putExtra("groupid", "601")
                .putExtra("studyid", "701").putExtra("createUser", "3").putExtra("is_teacher", "1"));
        ListView list = detail.findViewById(R.id.xlistData);
        // The count includes the list's header and footer, so 22 means 20 papers; the second page
        // adds the 21st, which gives the 23 awaited below.
        assertTrue(AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 22));

        // The paper list is filtered by type 2 and createUser 3, matching the submissions above.
        assertEquals(2, server.lastRequest("getExamPagerList").get("type").getAsInt());
        assertEquals(3, server.lastRequest("getExamPagerList").get("createUser").getAsInt());

        list.setSelection(list.getCount() - 2); // the last paper, so the footer below it comes into view
        AppHost.settle(50);
        // Tapping 查看更多 asks for pageIndex 2.
        click(detail, "查看更多");
        AppHost.advance(1000);
        assertTrue(AppHost.await(() -> list.getAdapter().getCount() == 23));
        assertEquals(2, server.lastRequest("getExamPagerList").get("pageIndex").getAsInt());

        list.setSelection(0);
        AppHost.settle(50);
        // Row 0's 答案解析 opens the explanation list titled with that paper's name.
        click(detail, "答案解析");
        Intent explanations = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(AnswerDescribeListActivity.class.getName(), explanations.getComponent().getClassName());
        assertEquals("乐理基础 模拟试卷一", explanations.getStringExtra("title"));

        // After btn_exercise is tapped, the empty-state view rl_nodata becomes visible.
        detail.findViewById(R.id.btn_exercise).performClick();
        AppHost.advance(1000);
        assertTrue(AppHost.await(() -> detail.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE));

        // Removing the student finishes the screen with a toast.
        detail.findViewById(R.id.tv_delete_study).performClick();
        assertTrue(AppHost.await(detail::isFinishing));
        assertEquals("删除成功", AppHost.latestToast());
    }

    @Test
    public void aStudentGetsTheGroupsReadOnly() {
        AppHost.login("student", "stud123");
        // With is_teacher 0 only group 601 shows, and there is no add control.
        Activity course = AppHost.launch(new Intent(AppHost.app(), MyCourseActivity.class).putExtra("is_teacher", "0"));
        assertTrue(AppHost.await(() -> shows(course, "周六乐理班")));
        assertFalse(shows(course, "视唱提高班"));
        assertFalse(shows(course, "添加分组"));
        // the row stands alone, with no swipe menu beside it
        assertEquals(1, ((ViewGroup) ((ListView) course.findViewById(R.id.xlistData)).getChildAt(1)).getChildCount());

        Activity group = AppHost.launch(new Intent(AppHost.app(), GroupStudyActivity.class)
                .putExtra("groupid", "601").putExtra("groupname", "周六乐理班").putExtra("is_teacher", "0"));
        // The student screens in read-only mode show no add or delete controls.
        assertTrue(AppHost.await(() -> shows(group, "student")));
        assertFalse(shows(group, "添加学员"));
        Activity detail = AppHost.launch(new Intent(AppHost.app(), StudyDetailActivity.class).putExtra("groupid", "601")
                .putExtra("studyid", "701").putExtra("createUser", "3").putExtra("is_teacher", "0"));
        assertFalse(shows(detail, "删除学员"));
    }

    @Test
    public void refusedEditsShowTheServersMessageAndKeepTheList() {
        AppHost.login("teacher", "teach123");
        Activity course = AppHost.launch(new Intent(AppHost.app(), MyCourseActivity.class).putExtra("is_teacher", "1"));
        assertTrue(AppHost.await(() -> shows(course, "周六乐理班")));
        course.findViewById(R.id.button_add_group).performClick();
        // An empty group name is refused, and the server's message appears as the toast.
        answerDialog("");
        assertTrue(AppHost.await(() -> "班级名称不能为空".equals(AppHost.latestToast())));

        Activity group = AppHost.launch(new Intent(AppHost.app(), GroupStudyActivity.class)
                .putExtra("groupid", "601").putExtra("groupname", "周六乐理班").putExtra("is_teacher", "1"));
        assertTrue(AppHost.await(() -> shows(group, "student")));
        group.findViewById(R.id.button_add_study).performClick();
        // An unknown student name is refused with the server's message, and the seeded student
        // stays listed.
        answerDialog("nobody");
        assertTrue(AppHost.await(() -> "学生不存在".equals(AppHost.latestToast())));
        assertTrue(shows(group, "student"));
    }
}
