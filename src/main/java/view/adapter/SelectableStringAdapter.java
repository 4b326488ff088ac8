/*
 * Lists strings as rows in which the one row chosen by setSelectedPosition gets a highlight
 * background and the rest get a translucent one. Rows are recycled through a SelectableTextHolder
 * kept in each row's tag. Every getView repaints the background, so a recycled row never keeps an
 * old highlight.
 */
package view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The selectable string adapter
 */
public class SelectableStringAdapter extends BaseAdapter {

    public List<String> items;
    public LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set; any out-of-range value
     * behaves the same way.
     */
    public int selectedPosition = -1;

    public SelectableStringAdapter(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws the list so getView repaints both the old and the new selected row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableTextHolder holder;
        if (convertView == null) {
            holder = new SelectableTextHolder();
            convertView = inflater.inflate(R.layout.selectable_list_item_text, null);
            holder.textView = convertView.findViewById(R.id.text);
            holder.container = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (SelectableTextHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position));
        if (selectedPosition == position) {
            holder.container.setBackgroundColor(Color.parseColor("#019443"));
        } else {
            // The string is in #AARRGGBB form, and the leading 30 is the alpha, so the white is
            // mostly transparent.
            holder.container.setBackgroundColor(Color.parseColor("#30ffffff"));
        }
        return convertView;
    }

    public class SelectableTextHolder {
        public TextView textView;
        public LinearLayout container;
    }

}
