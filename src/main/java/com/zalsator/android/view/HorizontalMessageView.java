/*
 * Wraps a scrolling text view, inflated from a chat message layout, in a horizontal container. The
 * constructor inflates the layout, sets the message and passes the window manager to init. The
 * setters and startScroll forward to that same inner view.
 */
package com.zalsator.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class HorizontalMessageView extends LinearLayout
{
    private HorizontalScrollTextView hTextView;

    public HorizontalMessageView(Context context, AttributeSet attributeSet, String message)
    {
        super(context, attributeSet);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_chat_message, this);
        hTextView = findViewById(R.id.tv_chat_message);
        hTextView.setText(message);
        // Runs after setText, so the inner view already holds the message when it receives the
        // window manager.
        hTextView.init((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    public HorizontalMessageView(Context context, String message)
    {
        this(context, null, message);
    }

    public void setBackColor(int color) {
        this.setBackgroundColor(color);
    }

    public void setTextColor(int color){
        hTextView.setTextColor(color);
    }

    public void setTextSize(int size){
        hTextView.setTextSize(size);
        // The size value is reused as the inner view's vertical offset in pixels, so larger text
        // also sits lower.
        hTextView.setY(size);
    }

    public void startScroll(){
        hTextView.startScroll();
    }
}
