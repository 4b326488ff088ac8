/*
 * GridView that remembers which item was selected when it loses focus and selects it again when
 * focus returns. lastSelectItem is public, so it can be read through getLastSelectItem or set
 * directly before focus arrives. Each focus change is logged.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.GridView;

public class TvGridView extends GridView {
    String TAG = TvGridView.class.getSimpleName();
    /**
     * Starts at 0, so the first time the view gains focus the first item is selected.
     */
    public int lastSelectItem = 0;

    public TvGridView(Context context) {
        super(context);
    }

    public TvGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TvGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {   //获得焦点
            // getSelectedItemPosition yields -1 when nothing is selected, so that case falls back
            // to the first item. For example, leaving at item 7 restores 7, and leaving with no
            // selection restores 0.
            setSelection(lastSelectItem == -1 ? 0 : lastSelectItem);
        } else {    //失去焦点
            lastSelectItem = getSelectedItemPosition();
        }
        Log.i(TAG, "onFocusChanged@gainFocus = " + gainFocus + " lastSelectItem = " + lastSelectItem);
    }

    public int getLastSelectItem() {
        return lastSelectItem;
    }
}
