/*
 * Plain AppCompatButton subclass. Its two constructors let it be created from code or inflated
 * from an XML layout.
 */
package com.brinerex.vmon.component;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
