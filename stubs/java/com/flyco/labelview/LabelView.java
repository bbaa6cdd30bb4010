// Stand-in for the FlycoLabelView library: a corner label, its text drawn across a triangle in the top-right corner.
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text, text colour and size come from the TextView attributes; android:background, when a
 * colour, gives the triangle's colour instead of filling the whole view.
 */
public class LabelView extends TextView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor() : Color.parseColor("#FF4081"));
        setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        triangle.reset();
        triangle.moveTo(0, 0);
        triangle.lineTo(w, 0);
        triangle.lineTo(w, h);
        triangle.close();
        canvas.drawPath(triangle, fillPaint);
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(45, w * 0.65f, h * 0.35f);
        canvas.drawText(String.valueOf(getText()), w * 0.65f, h * 0.35f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        canvas.restore();
    }
}
