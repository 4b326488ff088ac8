/*
 * Stands in for vlayout's DelegateAdapter (com.alibaba.android.vlayout.DelegateAdapter), not served: an
 * adapter over the layout manager of a TvRecyclerView that shows the items of its sub-adapters in turn.
 * The app gives it no sub-adapter, so it shows nothing.
 */
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public DelegateAdapter(RecyclerView.LayoutManager layoutManager, boolean hasConsistItemType) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no sub-adapter");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /** A sub-adapter. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    }
}
