package com.bx.live.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line message that runs across the screen from right to left, again and again. */
public class GGTextView extends AppCompatTextView {
    private int screenWidth;
    private ObjectAnimator animator;

    public GGTextView(Context context) {
        super(context);
    }

    public GGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the screen width the text starts from. */
    public void init(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    /** Runs the text once across the screen every duration ms. */
    public void startScroll(int duration) {
        if (animator != null) {
            animator.cancel();
        }
        float textWidth = getPaint().measureText(getText().toString());
        animator = ObjectAnimator.ofFloat(this, "translationX", screenWidth, -textWidth);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
