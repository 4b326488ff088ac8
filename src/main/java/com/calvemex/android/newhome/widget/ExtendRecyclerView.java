/*
 * Lets a D-pad grid move focus down into rows that are not attached yet, and reports up presses
 * from its top row. When a down press finds no focus target below, the view scrolls ahead one row
 * and focuses the new item after a delay. An up press from the first row goes to the
 * OnFirstUpListener instead of moving focus. Both checks treat a row as mCountSize consecutive
 * adapter positions, so that value has to equal the number of columns shown.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.res.StyleableIds;

/**
 * 扩展RV 使所有状态下的选中子View都能获取焦点
 */
public class ExtendRecyclerView extends RecyclerView {

    private OnFirstUpListener mListener;
    private int mCountSize; // 每行展示多少个view

    public ExtendRecyclerView(Context context) {
        super(context);
        mCountSize = 5;
    }

    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arrays = context.obtainStyledAttributes(attrs, StyleableIds.extendRecyclerViewAttrs);
        // Attribute index 0 of the styleable array sets mCountSize, with 5 as the default; the
        // one-argument constructor has no attributes and takes that default.
        mCountSize = arrays.getInt(0, 5);
        arrays.recycle();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted; key-up events and all other keys go straight to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            if (code == KeyEvent.KEYCODE_DPAD_DOWN || code == KeyEvent.KEYCODE_DPAD_UP) {
                View view = getFocusedChild();
                try {
                    if (code == KeyEvent.KEYCODE_DPAD_UP) {
                        // 如果当前是第一行，往上交给监听器处理
                        if ((getChildAdapterPosition(getFocusedChild()) < mCountSize) && mListener != null) {
                            mListener.onFirstUp();
                            return true;
                        }
                    } else {
                        // 向下自动选中
                        if (FocusFinder.getInstance().findNextFocus(this, view, View.FOCUS_DOWN) == null) {
                            // Example: with mCountSize 5, focused position 12 gives a target of
                            // 17; with 15 items the method returns false, and with 20 it scrolls.
                            int nextPosition = getChildAdapterPosition(view) + mCountSize;
                            if (nextPosition < getAdapter().getItemCount()) {
                                scrollToPosition(nextPosition);
                                // scrollToPosition only requests a layout, so the target view is
                                // looked up 100 ms later, once it can be attached; if it is still
                                // absent, focus does not move.
                                postDelayed(() -> {
                                    View nextFocus = getLayoutManager().findViewByPosition(nextPosition);
                                    if (nextFocus != null) {
                                        nextFocus.requestFocus();
                                    }
                                }, 100);
                                return true;
                            } else {
                                // Returning false here skips super, so the key is reported as not
                                // handled and the default focus step is not tried.
                                return false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as one from a missing adapter or layout manager, is
                    // printed, and the event falls through to super.
                    e.printStackTrace();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Passing null stops up presses from the first row being intercepted.
     */
    public void setFirstUpListener(OnFirstUpListener listener) {
        mListener = listener;
    }

    public interface OnFirstUpListener {
        void onFirstUp();
    }
}
