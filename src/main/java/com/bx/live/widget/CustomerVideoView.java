/*
 * Gives the video view the full size its parent offers instead of a size fitted to the video's
 * aspect ratio, so playback fills the space allotted in the layout.
 */
package com.bx.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {

    public CustomerVideoView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, an EXACTLY or AT_MOST spec yields the spec's size and an
        // UNSPECIFIED spec yields 0.
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
