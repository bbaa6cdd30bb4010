package com.brinerex.vmon;

import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brinerex.vmon.video.RelatedActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H4GlideTest extends ScreenTest {
    @Test
    public void glide() throws Exception {
        RelatedActivity a = org.robolectric.Robolectric.buildActivity(RelatedActivity.class).setup().visible().get();
        ImageView iv = new ImageView(a);
        a.addContentView(iv, new android.view.ViewGroup.LayoutParams(100, 100));
        Glide.with(a).load("http://127.0.0.1:18088/video/cover/1.png").listener(new RequestListener<String, GlideDrawable>() {
            public boolean onException(Exception e, String m, Target<GlideDrawable> t, boolean f) { System.out.println("H4 EXC " + e); if (e != null) e.printStackTrace(System.out); return false; }
            public boolean onResourceReady(GlideDrawable r, String m, Target<GlideDrawable> t, boolean x, boolean f) { System.out.println("H4 READY " + r); return false; }
        }).into(iv);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(50); }
        System.out.println("H4 drawable " + iv.getDrawable());
    }
}
