/*
 * Stands in for owen's CommonRecyclerViewHolder (com.owen.adapter.CommonRecyclerViewHolder), not served:
 * a ViewHolder that is its own view helper (getHolder), finding and caching the item's views by id.
 */
package com.owen.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public CommonRecyclerViewHolder getHolder() {
        return this;
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }
}
