package com.brinerex.vmon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import com.brinerex.vmon.modules.main.ui.MainActivity;
import com.brinerex.vmon.modules.main.ui.ServicePlusActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ZzSvcScratchTest extends ScreenTest {
    @Test
    public void icons() throws Exception {
        signIn("13123456789");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        click(main, R.id.tab_service);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.cg_service);
        await(() -> grid.getChildCount() > 0);
        System.out.println("ZZ custom shown on cat tab " + main.findViewById(R.id.sb_custom).isShown());
        System.out.println("ZZ add tile bg " + grid.getChildAt(0).getBackground());
        click(grid.getChildAt(0));
        ServicePlusActivity plus = follow(main, ServicePlusActivity.class);
        RecyclerView rows = (RecyclerView) plus.findViewById(R.id.mRecyclerView);
        await(() -> rows.getChildCount() > 0);
        ImageView icon = (ImageView) rows.getChildAt(0).findViewById(R.id.iv_icon);
        for (int i = 0; i < 50 && icon.getDrawable() == null; i++) { shadowOfIdle(); Thread.sleep(50); }
        System.out.println("ZZ row icon " + icon.getDrawable());
        click(rows.getChildAt(0).findViewById(R.id.sb_plus));
        c.pause().resume();
        await(() -> grid.getChildCount() == 2);
        View tile = grid.getChildAt(0);
        Object bg0 = tile.getBackground();
        for (int i = 0; i < 50 && tile.getBackground() == bg0; i++) { shadowOfIdle(); Thread.sleep(50); }
        System.out.println("ZZ tile bg " + bm(bg0) + " -> " + bm(tile.getBackground()) + " add " + bm(grid.getChildAt(1).getBackground()));
    }
    static String bm(Object d) { android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) d).getBitmap(); return b.getWidth() + "x" + b.getHeight(); }
    static void shadowOfIdle() { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
}
