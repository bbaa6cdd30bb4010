/*
 * Launches MainActivity as a launcher would; if it finished after asking for another activity,
 * builds that one from the recorded intent and makes it visible. It then lays out and draws the
 * decor view into a 720x1280 bitmap and walks the view tree, printing each shown text or hint.
 */
package com.brinerex.vmon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinerex.vmon.modules.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would (kept out of the test run; the README's start command runs it):
 * the server stand-in, then MainActivity and whatever it hands on to, and writes the screen's
 * texts to target/screen.txt and its picture to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTest {

    @Test
    public void start() throws Exception {
        Activity activity = start(MainActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The hand-off is followed only when MainActivity both finished and started something,
        // such as the signed-out route to EnterActivity.
        if (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().visible().get();
        }
        // An always-true condition makes await idle the main looper once before the screen is
        // drawn.
        await(() -> true);
        View screen = activity.getWindow().getDecorView();
        // 720x1280 pixels matches the configured 360dp by 640dp at xhdpi (2x), so the picture has
        // the device's size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png");
             PrintWriter texts = new PrintWriter("target/screen.txt", "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            texts.println(activity.getClass().getSimpleName() + ": " + activity.getTitle());
            write(screen, texts);
        }
    }

    /**
     * Walks depth-first in child order; a shown TextView with empty text prints its hint in
     * parentheses instead.
     */
    private static void write(View view, PrintWriter out) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            out.println(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                write(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
