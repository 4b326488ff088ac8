/*
 * Speed dial of the stream diagnostics screen: a 270-degree scale from 0 to mMax in mSection
 * major sections of mPortion minor steps each, with a needle at the current velocity.
 */
package com.zalsator.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DashboardView extends View {
    private final int mMax = 160;
    private final int mSection = 8;
    private final int mPortion = 5;
    private int mRealTimeValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getmMax() {
        return mMax;
    }

    public int getmSection() {
        return mSection;
    }

    public int getmPortion() {
        return mPortion;
    }

    public int getVelocity() {
        return mRealTimeValue;
    }

    /** Moves the needle to the value, clamped to the scale. */
    public void setVelocity(int velocity) {
        mRealTimeValue = Math.max(0, Math.min(mMax, velocity));
        invalidate();
    }

    public void setMRealTimeValue(int value) {
        setVelocity(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 8;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        arc.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(Color.GRAY);
        canvas.drawArc(arc, 135, 270, false, paint);
        float angle = (float) Math.toRadians(135 + 270f * mRealTimeValue / mMax);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * r, cy + (float) Math.sin(angle) * r, paint);
    }
}
