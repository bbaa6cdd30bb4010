/*
 * Robolectric tests that drive the video screens of the app against the test server that
 * ScreenTest provides as `server`, signing in as ME where a session is needed. Small helpers sit
 * on top of ScreenTest's click, find, shows and await. `tab` opens a main-screen tab, `tap` and
 * `scrollTo` reach rows by their text, and `pull` triggers a swipe refresh. `frames` advances the
 * main looper's clock so that posted work, scrolls and delayed messages run. The server's
 * `videoFavourites` map is shared state: tests seed it before acting and read it back through
 * `holders` to check what a favourite tap sent.
 */
package com.brinerex.vmon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brinerex.vmon.gsyvideoplayer.DetailListPlayer;
import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.brinerex.vmon.video.FindInterestingActivity;
import com.brinerex.vmon.video.MovieDetailActivity;
import com.brinerex.vmon.video.RelatedActivity;
import com.brinerex.vmon.video.VideoAuthorActivity;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends ScreenTest {
    /**
     * The account every signed-in test uses, and the id that the favourite checks look for in
     * `holders`.
     */
    private static final String ME = "13123456789";
    /**
     * The text each screen is expected to show once the server has been stopped.
     */
    private static final String ERROR = "服务器异常，请稍后重试！";

    /**
     * Signs in before MainActivity starts, then clicks the tab's view id and returns the activity
     * so callers can look up that tab's views.
     */
    private static MainActivity tab(int id) {
        signIn(ME);
        MainActivity main = start(MainActivity.class);
        click(main, id);
        return main;
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that
     * window, such as smooth-scroll steps, animations and delayed posts.
     */
    private static void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the row or view showing the text. */
    private static void tap(Activity activity, String text) {
        // Searches from the decor view, so a match anywhere in the window's views counts.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        // The text usually sits in a TextView inside a row whose root holds the click listener, so
        // the loop climbs parents until one has a listener; it relies on some ancestor having one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Scrolls the list down row by row until one shows the text. */
    private static void scrollTo(RecyclerView list, String text) {
        // Position i is brought into view, 50 ms of frames let layout run, and the text is
        // searched for again; it can appear before i reaches its row, because scrollToPosition can
        // pull in rows beyond i.
        for (int i = 0; find(list, text) == null; i++) {
            // Once i passes the adapter's item count with no match, the assertion fails under the
            // text's name instead of looping forever.
            assertTrue(text, i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            frames(50);
        }
    }

    /** Scrolls the creators list to its end: the next page, one creator, loads and shows. */
    private static void nextPageAtTheEnd(RecyclerView list) {
        // The item count before scrolling is taken as the first page's size, so the wait below can
        // expect exactly one more item.
        int firstPage = list.getAdapter().getItemCount();
        list.smoothScrollToPosition(firstPage - 1);
        // 3000 ms lets the smooth scroll reach the last row and the next-page load start.
        frames(3000);
        await(() -> list.getAdapter().getItemCount() == firstPage + 1);
        // Scrolls to the second page's single creator to prove it is bound on screen, not only
        // counted by the adapter.
        scrollTo(list, "夜班司机");
    }

    /** Pulls the list down: what the layout hands its refresh listener once the spinner shows. */
    private static void pull(View srl) throws Exception {
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // the listener is read from the layout's private field and called directly, the way a
        // user's pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) srl).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // Gives the refresh 1000 ms of looper time before the caller checks the result.
        frames(1000);
    }

    /**
     * The user ids holding the video as a favourite on the server. A video with no entry gives a
     * new empty set, which is not stored in the map, so `contains` and `size` checks never meet
     * null.
     */
    private Set<String> holders(int video) {
        return server.videoFavourites.getOrDefault(video, new HashSet<>());
    }

    @Test
    public void videosTabHotCreatorsAndCategories() throws Exception {
        MainActivity main = tab(R.id.tab_video);
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.list);
        await(() -> find(hot.getChildAt(0), "猫咪与扫地机器人") != null);
        assertTrue(shows(hot.getChildAt(1), "#美食  |  10:00"));
        // Seeds 300 holders for video 14 before the pull; the checks that follow expect the
        // refreshed reply to show a different first row and 14 rows.
        server.videoFavourites.put(14, IntStream.range(0, 300).mapToObj(String::valueOf).collect(Collectors.toSet()));
        pull(main.findViewById(R.id.srl_hot));
        await(() -> find(hot.getChildAt(0), "川西自驾五日") != null);
        // The spinner that `pull` turned on must be off again once the reply is shown.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.srl_hot)).isRefreshing());
        assertEquals(14, hot.getAdapter().getItemCount());

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.nts_category);
        click(tabs.getChildAt(1));
        RecyclerView authors = (RecyclerView) main.findViewById(R.id.author_list);
        await(() -> shows(authors, "全部作者") && shows(authors, "城市漫步者"));
        // Size of the creators' first page, used below to check that switching tabs and refreshing
        // do not append rows.
        int firstPage = authors.getAdapter().getItemCount();
        // Leaving the creators tab and coming back must reload rather than add a second copy of
        // page one: the count must still equal firstPage.
        click(tabs.getChildAt(0));
        click(tabs.getChildAt(1));
        await(() -> !((SwipeRefreshLayout) main.findViewById(R.id.srl_author)).isRefreshing());
        assertEquals(firstPage, authors.getAdapter().getItemCount());
        nextPageAtTheEnd(authors);
        frames(1000);
        assertEquals(firstPage + 1, authors.getAdapter().getItemCount());
        // A refresh after the next page has loaded must drop it, going from firstPage + 1 back to
        // firstPage.
        pull(main.findViewById(R.id.srl_author));
        await(() -> authors.getAdapter().getItemCount() == firstPage);

        // The third category tab leads to the category entry, and the screen it opens lists only
        // that category, so a video from another category must be missing.
        click(tabs.getChildAt(2));
        click(main, R.id.rl_funny);
        FindInterestingActivity funny = follow(main, FindInterestingActivity.class);
        assertEquals("搞笑", funny.getTitle().toString());
        await(() -> shows(funny, "办公室的打印机成精了") && shows(funny, "猫咪与扫地机器人"));
        assertFalse(shows(funny, "老街理发店"));
    }

    @Test
    public void discoverTabSectionsCreatorsAndFooter() {
        MainActivity main = tab(R.id.tab_discover);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        await(() -> shows(list, "生活精选"));
        assertTrue(shows(list, "清晨菜市场的一小时") && shows(list, "生活视频"));
        scrollTo(list, "全部生活视频");
        scrollTo(list, "厨房日记");
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.nts_category);
        click(tabs.getChildAt(1));
        // Switching to the second category must replace the first category's rows, so a row of the
        // first category disappears.
        await(() -> find(list, "老街理发店") == null);
        scrollTo(list, "全部搞笑视频");
        // The category's footer must still be on screen after the seventh tab is tapped; tapping
        // that footer then opens the full list titled with the footer's text.
        click(tabs.getChildAt(6));
        assertTrue(shows(list, "全部搞笑视频"));
        tap(main, "全部搞笑视频");
        FindInterestingActivity all = follow(main, FindInterestingActivity.class);
        assertEquals("全部搞笑视频", all.getTitle().toString());
        await(() -> shows(all, "办公室的打印机成精了") && shows(all, "猫咪与扫地机器人"));
        assertFalse(shows(all, "清晨菜市场的一小时"));

        // On this screen the third tab opens the creators list as its own activity.
        click(tabs.getChildAt(2));
        VideoAuthorActivity creators = follow(main, VideoAuthorActivity.class);
        await(() -> shows(creators, "全部作者") && shows(creators, "城市漫步者"));
    }

    @Test
    public void creatorsScreenLoadsTheNextPageAtItsEnd() {
        VideoAuthorActivity creators = start(VideoAuthorActivity.class);
        RecyclerView list = (RecyclerView) creators.findViewById(R.id.list);
        await(() -> shows(list, "城市漫步者"));
        // The creators screen must page the same way as the creators tab in the main screen.
        nextPageAtTheEnd(list);
    }

    @Test
    public void watchAVideoAndToggleItsFavourite() {
        // One other holder is seeded, so the toggle can be checked to add and remove only ME: 311
        // shown, 312 after liking, back to 311 with a set of size 1.
        server.videoFavourites.put(5, new HashSet<>(Collections.singleton("13300000000")));
        MainActivity main = tab(R.id.tab_video);
        await(() -> shows(main, "猫咪与扫地机器人"));
        tap(main, "猫咪与扫地机器人");
        DetailListPlayer player = follow(main, DetailListPlayer.class);
        View like = player.findViewById(R.id.video_detail_iv_fav);
        await(() -> "unlike".equals(like.getTag()));
        assertEquals("猫咪与扫地机器人", ((ListGSYVideoPlayer) player.findViewById(R.id.detail_player)).getTitleTextView().getText());
        assertEquals("#搞笑  |  01:36", text(player, R.id.video_detail_time));
        assertTrue(shows(player, "猫咪与扫地机器人") && shows(player, "一场持续了三天的领地之争。"));
        assertEquals("311", text(player, R.id.video_detail_tv_fav));
        assertEquals("120", text(player, R.id.video_detail_tv_share));
        // Waiting on `holders` proves that the tap reached the server and was not only counted on
        // screen.
        click(player, R.id.rl_fav);
        frames(1000);
        await(() -> holders(5).contains(ME));
        assertEquals("312", text(player, R.id.video_detail_tv_fav));

        // A second screen opened with the same intent must read the liked state and the count of
        // 312 back from the server.
        DetailListPlayer again = start(DetailListPlayer.class, player.getIntent());
        await(() -> "like".equals(again.findViewById(R.id.video_detail_iv_fav).getTag()));
        assertEquals("312", text(again, R.id.video_detail_tv_fav));
        click(again, R.id.rl_fav);
        // The count drops to 311 right after the tap, with no wait, before the server is checked
        // below.
        assertEquals("311", text(again, R.id.video_detail_tv_fav));
        await(() -> !holders(5).contains(ME) && holders(5).size() == 1);

        // Sharing opens a chooser whose wrapped intent carries text containing the play path built
        // from video id 5.
        click(again, R.id.rl_share);
        Intent share = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("/video/play/5.wav"));

        ListGSYVideoPlayer video = (ListGSYVideoPlayer) again.findViewById(R.id.detail_player);
        click(video.getFullscreenButton());
        assertTrue(video.isIfCurrentIsFullscreen());
        // Back while in fullscreen only leaves fullscreen; the activity must keep running.
        again.onBackPressed();
        assertFalse(video.isIfCurrentIsFullscreen());
        assertFalse(again.isFinishing());
    }

    @Test
    public void videoCardShowsDetailsPlaysAndOpensRelated() {
        MainActivity main = tab(R.id.tab_discover);
        await(() -> shows(main, "生活精选"));
        tap(main, "清晨菜市场的一小时");
        MovieDetailActivity movie = follow(main, MovieDetailActivity.class);
        // The fav icon's tag goes from null to "unlike" or "like" once the detail reply arrives,
        // so it serves as the signal that loading is done.
        await(() -> "unlike".equals(movie.findViewById(R.id.video_detail_iv_fav).getTag()));
        assertEquals("生活 | 04:05", text(movie, R.id.video_detail_time));
        assertTrue(shows(movie, "清晨菜市场的一小时") && shows(movie, "天还没亮，菜市场已经热闹起来。"));
        assertEquals("120", text(movie, R.id.video_detail_tv_fav));
        assertEquals("30", text(movie, R.id.video_detail_tv_share));
        click(movie, R.id.rl_fav);
        frames(1000);
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("121", text(movie, R.id.video_detail_tv_fav));
        await(() -> holders(1).contains(ME));
        // Tapping the count text toggles the favourite too, and takes 121 back to 120.
        click(movie, R.id.video_detail_tv_fav);
        assertEquals("120", text(movie, R.id.video_detail_tv_fav));
        await(() -> !holders(1).contains(ME));

        // Play and author are each tapped on the movie screen; every `follow` takes the activity
        // that the movie screen started.
        click(movie, R.id.video_play);
        DetailListPlayer player = follow(movie, DetailListPlayer.class);
        assertEquals("清晨菜市场的一小时", text(player, R.id.video_detail_title));
        click(movie, R.id.author);
        RelatedActivity related = follow(movie, RelatedActivity.class);
        await(() -> shows(related, "城市漫步者的更多视频") && shows(related, "晨跑十公里"));
        assertTrue(shows(related, "更多生活视频") && shows(related, "一个人搬家的一天"));
        // The related screen leaves out the video it was opened from.
        assertFalse(shows(related, "清晨菜市场的一小时"));
    }

    @Test
    public void leavingTheDiscoverTabBeforeItsReplyDropsIt() throws Exception {
        // With the server stopped, the discover tab's request stays in flight while the screen is
        // torn down.
        server.stop();
        signIn(ME);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_discover).performClick();
        // Attaches the discover fragment now so that its request has started before `leave` runs.
        main.get().getSupportFragmentManager().executePendingTransactions();
        List<Throwable> thrown = new ArrayList<>();
        // Errors thrown on this thread while leaving are collected rather than lost; the old
        // handler is put back before the assertion, so a failure cannot leave the collector
        // installed.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        leave(main);
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(Collections.emptyList(), thrown);
    }

    @Test
    public void videoScreensShowTheServerErrorWithTheServerStopped() throws Exception {
        MainActivity main = tab(R.id.tab_video);
        await(() -> shows(main, "猫咪与扫地机器人"));
        // The first load succeeds, then the server stops, so the pull below and the detail screen
        // both fail.
        server.stop();
        View srl = main.findViewById(R.id.srl_hot);
        pull(srl);
        await(() -> shows(main, ERROR));
        assertFalse(((SwipeRefreshLayout) srl).isRefreshing());
        tap(main, "猫咪与扫地机器人");
        DetailListPlayer player = follow(main, DetailListPlayer.class);
        await(() -> shows(player, ERROR));
        // On a failed detail load the fav icon's tag stays null, neither "like" nor "unlike".
        assertNull(player.findViewById(R.id.video_detail_iv_fav).getTag());
    }
}
