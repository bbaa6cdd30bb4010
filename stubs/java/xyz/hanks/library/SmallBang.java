// Stand-in for the SmallBang library: a "like" burst, the view popping back to size inside a spreading ring drawn over the window.
package xyz.hanks.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * Pops the view from zero scale to full size over 500 ms with overshoot, while a pink ring
 * centered on it in the window overlay grows to the view's larger side and fades; at the end the
 * ring is removed, the scale reset and any listener told.
 */
public class SmallBang {

    private final ViewGroup decor;
    private SmallBangListener mListener;

    private SmallBang(Activity activity) {
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    public static SmallBang attach2Window(Activity activity) {
        return new SmallBang(activity);
    }

    public void setmListener(SmallBangListener listener) {
        this.mListener = listener;
    }

    public void bang(final View view) {
        int[] at = new int[2];
        int[] decorAt = new int[2];
        view.getLocationInWindow(at);
        decor.getLocationInWindow(decorAt);
        final int cx = at[0] - decorAt[0] + view.getWidth() / 2;
        final int cy = at[1] - decorAt[1] + view.getHeight() / 2;
        final int maxRadius = Math.max(view.getWidth(), view.getHeight());
        final GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(Math.max(2, maxRadius / 12), Color.parseColor("#FF4081"));
        decor.getOverlay().add(ring);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            view.setScaleX(f);
            view.setScaleY(f);
            int r = (int) (maxRadius * Math.min(f, 1f));
            ring.setBounds(cx - r, cy - r, cx + r, cy + r);
            ring.setAlpha((int) (255 * Math.max(0f, 1f - f)));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                decor.getOverlay().remove(ring);
                view.setScaleX(1f);
                view.setScaleY(1f);
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
