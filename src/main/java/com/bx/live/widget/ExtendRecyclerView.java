/*
 * Adds a D-pad behaviour to a recycler view: when Down is pressed and no focusable view lies below
 * the focused item, the list scrolls ahead by one row of items and keeps the current focus. The
 * row length comes from a layout attribute read in the attribute constructor. All other keys, and
 * Down when a view below exists, go to the normal dispatch.
 */
package com.bx.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.res.StyleableIds;

public class ExtendRecyclerView extends RecyclerView {
    private ItemKeyListener mListener;
    /**
     * Items per row. It is read from the first styled attribute with a default of 1, and stays 0
     * when the one-argument constructor is used.
     */
    private int mCountSize;
    public ExtendRecyclerView(Context context) {
        super(context);
    }

    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.extendRecyclerViewAttrs);
        mCountSize = typedArray.getInt(0,1);
        typedArray.recycle();
    }

    public void setOnKeyListener(ItemKeyListener listener) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down action of DPAD_DOWN is handled here; DPAD_UP passes this check but
        // always reaches the default dispatch.
        if(event.getAction()== KeyEvent.ACTION_DOWN){
            int keyCode = event.getKeyCode();
            if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN
            || keyCode==KeyEvent.KEYCODE_DPAD_UP){
                View focusView = getFocusedChild();

                if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                    try {
                        FocusFinder instance = FocusFinder.getInstance();
                        View nextFocus = instance.findNextFocus(this, focusView, View.FOCUS_DOWN);
                        if(nextFocus==null){
                            // no focusable view below: scroll on by one row and keep the focus
                            int currentPosition = getChildAdapterPosition(focusView);
                            // Example: focus on position 7 with 4 items per row scrolls to
                            // position 11.
                            int movePosition = currentPosition+mCountSize;
                            scrollToPosition(movePosition);
                            focusView.requestFocus();
                            // The event counts as consumed while the target lies within the item
                            // count, 11 of 12 for example; beyond that it returns false without
                            // calling the default dispatch.
                            if(movePosition<getAdapter().getItemCount()){
                                return true;
                            }
                            return false;
                        }
                    } catch (Exception e) {
                        // A throw, such as having no focused child, is printed and the key falls
                        // through to the default dispatch.
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    public interface ItemKeyListener{
    }
}
