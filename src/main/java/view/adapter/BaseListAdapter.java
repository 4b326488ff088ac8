/*
 * Base of the ListView and GridView adapters: holds the context, an inflater from it and the
 * rows (items; list is the same list for the subclasses that read it under that name).
 */
package view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.list = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
