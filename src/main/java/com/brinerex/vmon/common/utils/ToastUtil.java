/*
 * Two ways to show a message: a banner laid over the top of an activity's window, or a short
 * system toast.
 */
package com.brinerex.vmon.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinerex.vmon.base.BaseApplication;

public class ToastUtil {

    /**
     * Shows an alert with an icon, a title and a text at the top of the activity for two seconds.
     */
    public static void showAlertTop(Activity activity, int icon, String title, String text, int color) {
        // Adding the TextView to the decor view places it above the activity's content without
        // changing the activity's own layout.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView alert = new TextView(activity);
        alert.setText(title + "\n" + text);
        alert.setTextColor(Color.WHITE);
        // color is a color resource id that is resolved here. icon is a drawable resource id drawn
        // to the left of the text.
        alert.setBackgroundColor(ContextCompat.getColor(activity, color));
        alert.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        alert.setCompoundDrawablePadding(24);
        alert.setPadding(32, 96, 32, 32);
        decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The banner removes itself 2000 ms later. Each call adds its own banner, so calls made in
        // quick succession overlap at the top.
        alert.postDelayed(() -> decor.removeView(alert), 2000);
    }

    public static void showShort(String text) {
        // Uses the application context, so it can be called where no activity is at hand.
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
