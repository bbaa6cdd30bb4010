// Stand-in for the NavigationTabStrip library: a row of tab titles (app:nts_titles) with the chosen one underlined.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationTabStrip extends LinearLayout {

    private static final int INACTIVE_COLOR = Color.GRAY;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activeColor;
    private int tabIndex;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedValue accent = new TypedValue();
        activeColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                ? accent.data : Color.BLACK;
        indicatorPaint.setColor(activeColor);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationTabStrip);
        CharSequence[] titles = a.getTextArray(R.styleable.NavigationTabStrip_nts_titles);
        a.recycle();
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                TextView tab = new TextView(context);
                tab.setText(titles[i]);
                tab.setGravity(Gravity.CENTER);
                final int index = i;
                tab.setOnClickListener(v -> setTabIndex(index));
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        updateTabs();
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    /**
     * Selects a tab and tells the listener. Choosing the selected tab again does nothing unless
     * force is true.
     */
    public void setTabIndex(int index, boolean force) {
        if (index < 0 || index >= getChildCount() || (index == tabIndex && !force)) {
            return;
        }
        tabIndex = index;
        updateTabs();
        if (listener != null) {
            String title = String.valueOf(((TextView) getChildAt(index)).getText());
            // Here both callbacks fire at once with no animation; the library calls
            // onStartTabSelected as its indicator animation begins and onEndTabSelected when it
            // ends.
            listener.onStartTabSelected(title, index);
            listener.onEndTabSelected(title, index);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == tabIndex ? activeColor : INACTIVE_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabIndex < getChildCount()) {
            TextView tab = (TextView) getChildAt(tabIndex);
            float height = getResources().getDisplayMetrics().density * 2;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
