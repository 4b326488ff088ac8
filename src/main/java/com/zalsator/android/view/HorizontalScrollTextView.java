/*
 * One-line message that scrolls from the right edge of the screen to past the left edge.
 */
package com.zalsator.android.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class HorizontalScrollTextView extends TextView {
    private int screenWidth;

    public HorizontalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single line makes the width measured in startScroll the width that is actually drawn.
        setSingleLine(true);
    }

    /**
     * Call this before startScroll; otherwise screenWidth stays 0 and the text starts from its own
     * place instead of the right edge.
     */
    public void init(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    public void startScroll() {
        float width = getPaint().measureText(getText().toString());
        // translationX runs from screenWidth, just beyond the right edge, to minus the text width,
        // where the last character has left the left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", screenWidth, -width);
        // The duration is 10 ms per pixel travelled, so the speed is the same for any text; with a
        // 1920-pixel screen and 480-pixel text, (1920+480)*10 = 24000 ms.
        animator.setDuration((long) ((screenWidth + width) * 10));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
