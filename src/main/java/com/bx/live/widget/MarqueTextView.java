/*
 * Makes a text view report focus at all times.
 */
package com.bx.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueTextView extends AppCompatTextView {
    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    /**
     * Returning true makes focus-dependent TextView behaviour, such as marquee scrolling when that
     * ellipsize mode is set, run even when the view does not hold focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
