/*
 * Shows a list of strings as one inflated text row per item, with the position used as the item
 * id. getView recycles rows through a TextHolder stored in each row's tag, so findViewById runs
 * only when a row is first inflated.
 */
package view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The string list adapter
 */
public class StringListAdapter extends BaseAdapter {

	public List<String> items;
	public LayoutInflater inflater;

	public StringListAdapter(Context context, List<String> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list without notifying observers, so call notifyDataSetChanged
	 * afterwards to redraw. The previous list object, unless it is the one passed, is cleared before
	 * the reference is swapped.
	 */
	public void setItems(List<String> items) {
		if (this.items != items) {
			this.items.clear();
		}
		this.items = items;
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
		TextHolder holder = null;
		if (convertView == null) {
			holder = new TextHolder();
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder.textView = convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		return convertView;
	}

	public class TextHolder {
		public TextView textView;
	}

}
