/*
 * Draws a text view so that its left compound drawable and its text appear centred together across
 * the view's width, by shifting the canvas before the normal text view drawing runs.
 */
package com.bx.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        // Only a left drawable triggers the shift; with none, the view draws exactly as a plain
        // text view.
        if (drawables != null) {
            Drawable drawableLeft = drawables[0]; // 左上右下 0123
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());  //计算绘製text宽度
                int drawablePadding = getCompoundDrawablePadding();	//获取drawablePadding的值
                int drawableWidth = drawableLeft.getIntrinsicWidth(); // 获取图片宽度

                float bodyWidth = textWidth + drawableWidth + drawablePadding;  //计算身体的总宽度
                // Example: width 300, text 100, drawable 24, padding 8 give a body of 132 and a
                // shift of (300 - 132) / 2 = 84 pixels.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }

        }
        super.onDraw(canvas);
    }
}
