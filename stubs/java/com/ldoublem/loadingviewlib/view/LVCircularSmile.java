// Stand-in for the LoadingView library's LVCircularSmile: a spinning smile (two eyes and an arc) shown while loading.
package com.ldoublem.loadingviewlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LVCircularSmile extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float rotation;

    public LVCircularSmile(Context context) {
        this(context, null);
    }

    public LVCircularSmile(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        rotation = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, size - stroke, size - stroke);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.save();
        canvas.rotate(rotation, oval.centerX(), oval.centerY());
        canvas.drawArc(oval, 20, 140, false, paint);
        paint.setStyle(Paint.Style.FILL);
        float eyeY = oval.centerY() - oval.height() / 6;
        canvas.drawCircle(oval.centerX() - oval.width() / 5, eyeY, stroke / 1.5f, paint);
        canvas.drawCircle(oval.centerX() + oval.width() / 5, eyeY, stroke / 1.5f, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.restore();
    }
}
