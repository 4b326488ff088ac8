/* Stands in for TvRecyclerView's SimpleOnItemListener (com.owen.tvrecyclerview.widget), not served: an OnItemListener doing nothing. */
package com.owen.tvrecyclerview.widget;

import android.view.View;

public class SimpleOnItemListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }
}
