/*
 * Tests the service tab of MainActivity: per-category grids of saved services, adding services
 * from ServicePlusActivity, syncing saved services to the server, listing and deleting synced
 * ones, sync failure, and submitting a custom tag. serviceTab() signs in and builds MainActivity
 * through a controller, so a test can drive its lifecycle; category() taps a tab of the category
 * strip by index. add() opens the add screen from the grid's last tile and presses a row's plus
 * button. The server's collections map holds the synced service ids per account.
 */
package com.brinerex.vmon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.brinerex.vmon.modules.main.ui.ServiceCustomActivity;
import com.brinerex.vmon.modules.main.ui.ServicePlusActivity;
import com.brinerex.vmon.modules.main.ui.ServiceWebViewActivity;
import com.brinerex.vmon.modules.main.ui.SyncActivity;
import com.brinerex.vmon.modules.main.ui.SyncListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give loaded icons real pixels, which colour() reads to tell tiles apart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest extends ScreenTest {
    private static final String ME = "13123456789";

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the screen
     * to make it reload the grid.
     */
    private static ActivityController<MainActivity> serviceTab() {
        signIn(ME);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_service);
        return main;
    }

    /**
     * Indexes are positions in the category strip; index 4 is the category that hides the grid and
     * shows the sync and custom buttons.
     */
    private static void category(Activity main, int index) {
        click(((ViewGroup) main.findViewById(R.id.nts_category)).getChildAt(index));
    }

    /**
     * Returns once the first child is laid out, so callers that need an exact count await it
     * again.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps the add tile of the grid and adds the service of the given row in ServicePlusActivity. */
    private static ServicePlusActivity add(Activity main, int row) {
        // The grid's last child is taken as the add tile.
        RecyclerView grid = list(main, R.id.cg_service);
        click(grid.getChildAt(grid.getChildCount() - 1));
        ServicePlusActivity plus = follow(main, ServicePlusActivity.class);
        // A pressed plus button is replaced by an open button for that row (see
        // addTurnsTheButtonToOpen).
        click(list(plus, R.id.mRecyclerView).getChildAt(row).findViewById(R.id.sb_plus));
        return plus;
    }

    /** The colour of the icon a tile shows as its background, once it has loaded. */
    private static int colour(View tile) {
        // A tile's background becomes a BitmapDrawable only after its icon loads; the top-left
        // pixel is enough to tell two different icons apart.
        await(() -> tile.getBackground() instanceof BitmapDrawable);
        return ((BitmapDrawable) tile.getBackground()).getBitmap().getPixel(0, 0);
    }

    private static void opens(Activity from, String url) {
        // getNextStartedActivity consumes the intent, so each call checks the next web page opened
        // from that activity.
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(ServiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    @Test
    public void gridShowsSavedServicesPerCategory() {
        ActivityController<MainActivity> c = serviceTab();
        MainActivity main = c.get();
        // Before the last category is chosen, neither the sync button nor the custom button is
        // shown.
        assertFalse(main.findViewById(R.id.sb_sync).isShown() || main.findViewById(R.id.sb_custom).isShown());
        add(main, 0);
        add(main, 1);
        // Pausing and resuming makes the grid reload; it then holds the two added services plus
        // the add tile, three children in all.
        c.pause().resume();
        RecyclerView grid = list(main, R.id.cg_service);
        await(() -> grid.getChildCount() == 3);
        assertNotEquals(colour(grid.getChildAt(0)), colour(grid.getChildAt(1)));
        click(grid.getChildAt(0));
        opens(main, "https://news.sina.com.cn");

        // Category 1 has nothing saved, so only the add tile remains.
        category(main, 1);
        await(() -> grid.getChildCount() == 1);
        category(main, 0);
        View tile = grid.getChildAt(0);
        // The server is seeded before the delete, so the result shows which id the first tile
        // removes: 2201 goes and 2202 stays.
        server.collections.put(ME, new HashSet<>(Arrays.asList(2201, 2202)));
        assertTrue(tile.performLongClick());
        click(tile.findViewById(R.id.iv_delete));
        // Deletion hides the tile in place rather than removing the child.
        await(() -> tile.getVisibility() == View.GONE);
        assertEquals(new HashSet<>(Arrays.asList(2202)), server.collections.get(ME));
        // After switching away and back, the grid is rebuilt with three children, all shown.
        category(main, 1);
        await(() -> grid.getChildCount() == 1);
        category(main, 0);
        await(() -> grid.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(grid.getChildAt(i).isShown());
        }

        // The last category hides the grid, shows both buttons, and the sync button opens
        // SyncActivity.
        category(main, 4);
        assertEquals(View.GONE, grid.getVisibility());
        assertTrue(main.findViewById(R.id.sb_sync).isShown());
        assertTrue(main.findViewById(R.id.sb_custom).isShown());
        click(main, R.id.sb_sync);
        follow(main, SyncActivity.class);
    }

    @Test
    public void addTurnsTheButtonToOpen() {
        MainActivity main = serviceTab().get();
        category(main, 3);
        ServicePlusActivity plus = add(main, 1);
        assertEquals("添加休闲娱乐", plus.getTitle());
        assertEquals("添加成功！", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        View row = ((RecyclerView) plus.findViewById(R.id.mRecyclerView)).getChildAt(1);
        assertEquals("网易云音乐", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(row.findViewById(R.id.sb_plus).isShown());
        click(row.findViewById(R.id.sb_open));
        opens(plus, "https://music.163.com");

        // A new ServicePlusActivity built from the same intent still shows row 1 as added, so the
        // added state outlives the screen; row 0 still offers plus.
        ServicePlusActivity again = start(ServicePlusActivity.class, plus.getIntent());
        RecyclerView rows = list(again, R.id.mRecyclerView);
        assertEquals(3, rows.getChildCount());
        assertTrue(rows.getChildAt(0).findViewById(R.id.sb_plus).isShown());
        assertTrue(rows.getChildAt(1).findViewById(R.id.sb_open).isShown());
        assertFalse(again.findViewById(R.id.tv_empty).isShown());

        // Another account sees row 1 with a plus button again, so added services are kept per
        // account.
        signIn("13300000000");
        ServicePlusActivity other = start(ServicePlusActivity.class, plus.getIntent());
        assertTrue(list(other, R.id.mRecyclerView).getChildAt(1).findViewById(R.id.sb_plus).isShown());
    }

    @Test
    public void syncUploadsListsAndDeletes() {
        MainActivity main = serviceTab().get();
        add(main, 0);
        add(main, 2);
        category(main, 4);
        click(main, R.id.sb_sync);
        SyncActivity sync = follow(main, SyncActivity.class);
        await(() -> sync.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList(2201, 2203)), server.collections.get(ME));
        // The sync screen hands on to the list of synced services, which shows both names.
        SyncListActivity list = follow(sync, SyncListActivity.class);
        RecyclerView rows = list(list, R.id.mRecyclerView);
        assertTrue(shows(list, "新浪新闻") && shows(list, "知乎"));

        // Each delete removes the first row; after the first one, the remaining service has moved
        // to row 0, so the row is looked up again.
        click(rows.getChildAt(0).findViewById(R.id.sb_delete));
        await(() -> server.collections.get(ME).size() == 1);
        assertTrue(server.collections.get(ME).contains(2203));
        assertFalse(shows(list, "新浪新闻"));
        click(rows.getChildAt(0).findViewById(R.id.sb_delete));
        await(() -> server.collections.get(ME).isEmpty());
        assertTrue(list.findViewById(R.id.tv_empty).isShown());

        // Deleting from the synced list also clears the grid, which is back to the add tile alone.
        category(main, 0);
        await(() -> ((RecyclerView) main.findViewById(R.id.cg_service)).getChildCount() == 1);
    }

    @Test
    public void syncFailsWithTheServerStopped() {
        MainActivity main = serviceTab().get();
        server.stop();
        category(main, 4);
        click(main, R.id.sb_sync);
        SyncActivity sync = follow(main, SyncActivity.class);
        await(() -> shows(sync, "服务器异常，请重试！"));
        assertFalse(sync.findViewById(R.id.pb_sync).isShown());
        assertFalse(sync.isFinishing());
    }

    @Test
    public void customTagChecksAndReachesTheServer() {
        MainActivity main = serviceTab().get();
        category(main, 4);
        click(main, R.id.sb_custom);
        ServiceCustomActivity custom = follow(main, ServiceCustomActivity.class);
        click(custom, R.id.sb_submit);
        assertTrue(shows(custom, "请输入标签名称"));
        type(custom, R.id.met_title, "我的博客");
        click(custom, R.id.sb_submit);
        assertTrue(shows(custom, "请输入网址"));
        type(custom, R.id.met_url, "x");
        click(custom, R.id.iv_urlClean);
        assertEquals("", ((TextView) custom.findViewById(R.id.met_url)).getText().toString());
        assertFalse(custom.findViewById(R.id.iv_urlClean).isShown());
        type(custom, R.id.met_url, "not a url");
        click(custom, R.id.sb_submit);
        assertTrue(shows(custom, "网址无效，请重新输入"));
        type(custom, R.id.met_url, "http://blog.example.com");
        click(custom, R.id.sb_submit);
        // The server row is awaited before the dialog, since the dialog comes from the reply.
        await(() -> !server.customTags.isEmpty());
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提交成功！", done.getTitleText());
        assertEquals("我的博客", server.customTags.get(0).get("title"));
        assertEquals("http://blog.example.com", server.customTags.get(0).get("url"));
        assertEquals(ME, server.customTags.get(0).get("account"));
        // The confirm button's id comes from the dialog library's own resources; pressing it
        // finishes the screen.
        click(done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertTrue(custom.isFinishing());
    }
}
