// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the base player plus a title bar, fullscreen and lock buttons and swipe-to-seek.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private final LinearLayout topBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private final GestureDetector gestureDetector;
    private LockClickListener lockClickListener;
    private boolean touchWidget;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private boolean locked;

    private boolean fullscreen;
    private Activity fullActivity;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalBackVisibility;
    private int normalOrientation;
    private boolean hidActionBar;
    private boolean hidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(v -> {
            if (fullscreen) {
                quitFullscreen();
            }
        });
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_idle_lock);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> setLocked(!locked));
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int duration = videoView.getDuration();
                // Only horizontal drags seek here, and vertical drags do nothing, whereas
                // GSYVideoPlayer's touch widget also changes brightness and volume with vertical
                // drags.
                if (Math.abs(distanceX) <= Math.abs(distanceY) || duration <= 0 || getWidth() == 0) {
                    return false;
                }
                int target = videoView.getCurrentPosition() - (int) (distanceX / getWidth() * duration);
                videoView.seekTo(Math.max(0, Math.min(duration, target)));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchWidget && !locked ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Lets a horizontal swipe over the video seek.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    /**
     * With true, entering fullscreen lets the sensor turn the screen.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    /**
     * With true, fullscreen is always landscape.
     */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /**
     * With true, fullscreen shows a lock button that freezes the controls.
     */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    private void setLocked(boolean lock) {
        locked = lock;
        lockButton.setImageResource(lock ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        int controls = lock ? GONE : VISIBLE;
        topBar.setVisibility(controls);
        startButton.setVisibility(controls);
        fullscreenButton.setVisibility(controls);
        if (lockClickListener != null) {
            lockClickListener.onClick(lockButton, lock);
        }
    }

    /**
     * Moves this player over the whole activity, hiding the action bar and the status bar when
     * asked.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (fullscreen || !(context instanceof Activity) || getParent() == null) {
            return;
        }
        Activity activity = (Activity) context;
        fullActivity = activity;
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        hidActionBar = actionBar && bar != null && bar.isShowing();
        if (hidActionBar) {
            bar.hide();
        }
        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        normalOrientation = activity.getRequestedOrientation();
        if (lockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotateViewAuto) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        keepPlaybackForMove();
        // This stub moves this same view into the activity's content view and returns nothing,
        // whereas GSYVideoPlayer builds a new player of the same class for fullscreen and returns
        // that player.
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen = true;

        normalBackVisibility = backButton.getVisibility();
        backButton.setVisibility(VISIBLE);
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        if (showFullAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300);
        }
    }

    private void quitFullscreen() {
        Activity activity = fullActivity;
        if (locked) {
            setLocked(false);
        }
        keepPlaybackForMove();
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        fullscreen = false;
        fullActivity = null;
        backButton.setVisibility(normalBackVisibility);
        lockButton.setVisibility(GONE);
        if (hidActionBar) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (lockLand || rotateViewAuto) {
            activity.setRequestedOrientation(normalOrientation);
        }
        if (callBack != null) {
            callBack.onQuitFullscreen(url, objects);
        }
    }

    /**
     * Brings the activity's fullscreen player, if any, back to its place. Returns whether there
     * was one.
     */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).fullscreen) {
                ((StandardGSYVideoPlayer) child).quitFullscreen();
                return true;
            }
        }
        return false;
    }
}
