// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity to follow the device, and on fullscreen taps.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean enable = true;
    // After a tap turned the screen, the sensor waits until the device is held that way too.
    private boolean clicked;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean heldLand = (rotation >= 60 && rotation <= 120) || (rotation >= 240 && rotation <= 300);
                boolean heldPort = rotation <= 30 || rotation >= 330;
                if (!heldLand && !heldPort) {
                    return;
                }
                if (clicked) {
                    clicked = heldLand != isLandscape();
                    return;
                }
                if (heldLand && !isLandscape()) {
                    activity.setRequestedOrientation(rotation < 180
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (heldPort && isLandscape()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        listener.enable();
    }

    private boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void resolveByClick() {
        clicked = true;
        activity.setRequestedOrientation(isLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Turns a landscape screen back to portrait. Returns how long, in ms, to let the turn finish
     * (0 when it already was portrait).
     */
    public int backToProtVideo() {
        if (!isLandscape()) {
            return 0;
        }
        clicked = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public void releaseListener() {
        listener.disable();
    }
}
