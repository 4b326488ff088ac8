/*
 * Stands in for owen's CommonRecyclerViewAdapter (com.owen.adapter.CommonRecyclerViewAdapter), not
 * served: an adapter over the list given to setDatas (kept, not copied), inflating getItemLayoutId(viewType)
 * for each item and binding it through onBindItemHolder.
 */
package com.owen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();

    public CommonRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void onBindItemHolder(CommonRecyclerViewHolder holder, T item, int position);

    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonRecyclerViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        onBindItemHolder(holder, getItem(position), position);
    }
}
