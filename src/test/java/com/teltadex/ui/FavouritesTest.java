/*
 * Exercises the favourites screen against a stub backend. Favourites are added through the API
 * client, then the screen is built with Robolectric and checked in order: paging, audio playback
 * in the adapter, removal, switching tabs and teardown. Before each test the backend starts, every
 * media source reports 2500 ms and the user logs in. After each test the server stops and the host
 * resets, so every test begins with a fresh backend and session. The list helpers come from
 * ExamHistoryTest.
 */
package com.teltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.teltadex.ui.bean.NewEntityQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import adapter.FavorAdapter;
import api.ApiClient;
import backend.BackendServer;

/** My favourite questions: a list per source, paged, with removal and the question's audio. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Backend for the current test only; created in start and stopped in stop.
     */
    private BackendServer server;

    @Before
    public void start() {
        server = AppHost.startBackend();
        // Each source reports 2500 ms, so advancing the clock by 3000 ms later plays any
        // question's audio to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        // Logging in here gives favourite and the screen a token to send with their requests.
        AppHost.login("student", "stud123");
    }

    @After
    public void stop() {
        server.stop();
        AppHost.reset();
    }

    /**
     * blockingFirst waits for the reply, so the favourite exists on the backend before the screen
     * asks for its list. srcType is sent unchanged; the screen's first tab shows srcType 1 and the
     * exercise tab shows srcType 0.
     */
    static void favourite(int questionId, int srcType) {
        ApiClient.getService().addQuestionFav(AppHost.token(), AppHost.json(
                "{\"questionId\":" + questionId + ",\"srcType\":" + srcType + "}")).blockingFirst();
    }

    @Test
    public void favouritesListPerTabPlayTheirAudioAndCanBeRemoved() {
        // Two favourites with srcType 1 and one with srcType 0; only the first two may appear on
        // the opening tab.
        favourite(2002, 1);
        favourite(1001, 1);
        favourite(1003, 0);
        ActivityController<MyfavorListActivity> screen = Robolectric.buildActivity(MyfavorListActivity.class,
                new Intent(AppHost.app(), MyfavorListActivity.class)).setup();
        MyfavorListActivity favs = screen.get();
        ListView list = favs.findViewById(R.id.xlistData);
        // Only the two srcType 1 favourites are listed on first load.
        assertEquals(2, ExamHistoryTest.count(list, 2));
        // A second page that is empty keeps the rows and hides "more".
        assertTrue(ExamHistoryTest.loadMore(list));
        // Moving the clock lets the page-2 request run; the await then holds until load-more is no
        // longer offered.
        AppHost.advance(1000);
        AppHost.await(() -> !ExamHistoryTest.loadMore(list));
        // The load-more request asked for page 2, and its empty reply left the existing rows in
        // place.
        assertEquals(2, server.lastRequest("getMyQueFavorites").get("pageIndex").getAsInt());
        assertEquals(2, ExamHistoryTest.rows(list).size());

        // The listening question (favourited first, so shown second) plays; at its end the button resets.
        FavorAdapter adapter = (FavorAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The FavorAdapter sits inside a HeaderViewListAdapter, so it is unwrapped above to reach
        // its player and items; row 1's play button is clicked.
        View play = ExamHistoryTest.rows(list).get(1).findViewById(R.id.image_play);
        play.performClick();
        assertTrue(AppHost.await(() -> adapter.player.isPlaying()));
        assertEquals("playing", ((NewEntityQuestion) adapter.getItem(1)).getMusicState());
        // 3000 ms passes the 2500 ms duration, so completion has stopped the player and reset the
        // item's state.
        AppHost.advance(3000);
        assertFalse(adapter.player.isPlaying());
        assertEquals("pre", ((NewEntityQuestion) adapter.getItem(1)).getMusicState());
        // After completion, a second click must start playback again from scratch.
        play.performClick();
        assertTrue(AppHost.await(() -> adapter.player.isPlaying()));

        View first = ExamHistoryTest.rows(list).get(0);
        // Read before the delete, because the delete request must carry this favourite id.
        String favoriteId = ((NewEntityQuestion) adapter.getItem(0)).getFavoriteId();
        first.findViewById(R.id.tv_delfavor).performClick();
        // The row is removed only after the delete reply arrives, hence the await.
        AppHost.await(() -> ExamHistoryTest.rows(list).size() == 1);
        assertEquals("取消收藏成功", AppHost.latestToast());
        assertEquals(favoriteId, server.lastRequest("delQuestionFav").get("id").getAsString());

        // Switching to the exercise tab issues a new request with srcType 0 once the clock
        // advances.
        favs.findViewById(R.id.btn_exercise).performClick();
        AppHost.advance(1000);
        AppHost.await(() -> server.lastRequest("getMyQueFavorites").get("srcType").getAsInt() == 0);
        // The exercise tab's reply replaces the one row left on the other tab.
        assertTrue(AppHost.await(() -> ExamHistoryTest.rows(list).size() == 1
                && "音程".equals(ExamHistoryTest.text(ExamHistoryTest.rows(list).get(0), R.id.text_knows))));

        // Closing the screen stops the audio.
        screen.pause().stop().destroy();
        // Destroying the activity must release the adapter's player, which the shadow reports as
        // the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(adapter.player).getState());
    }
}
