/*
 * Stands in for TvRecyclerView's VLayoutManager (com.owen.tvrecyclerview.widget.VLayoutManager), not
 * served: the layout manager a layout names for a TvRecyclerView under a DelegateAdapter; a vertical list.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VLayoutManager extends LinearLayoutManager {
    public VLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
