package com.brinerex.vmon.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The backdrop image of the video detail screen.
 */
public class ParallaxScrimageView extends ImageView {
    public ParallaxScrimageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
