/*
 * Shows a list of plain strings, one per list_item_string row, reusing inflated rows through a
 * holder stored as the view's tag.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvemex.android.iptv.arb.film.R;

import java.util.List;

public class StringAdapter extends BaseAdapter {
    public List<String>items;
    public Context context;

    public StringAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty. With no setter, the list changes only through the
        // public field or the caller's own list, and it shows after notifyDataSetChanged.
        return items == null ? 0 : items.size();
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
        StringViewHolder viewholder;
        // A null convertView means a new row: inflate it and remember its label once; otherwise
        // reuse the stored holder.
        if (convertView == null) {
            viewholder = new StringViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_string, parent, false);
            viewholder.labelText = convertView.findViewById(R.id.labelText);
            convertView.setTag(viewholder);
        } else {
            viewholder = (StringViewHolder) convertView.getTag();
        }
        viewholder.labelText.setText(items.get(position));
        return convertView;
    }

    public class StringViewHolder {
        public TextView labelText;
    }
}
