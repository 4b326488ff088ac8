/*
 * Shows a short menu of string rows, each with an icon chosen by its position, and highlights one
 * row with a selected text colour and an alternate icon. The highlight is consumed when that row
 * is drawn. To show it again on a later redraw, setSelectedPosition must be called again; that
 * call redraws the list.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvemex.android.iptv.arb.film.R;

import java.util.List;

public class SelectableStringAdapter extends BaseAdapter {
    public List<String> items;
    public Context context;
    /**
     * Starts at 0, so the first row is highlighted the first time it is drawn.
     */
    public int selectedPosition = 0;

    public SelectableStringAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    /**
     * Icons are keyed by position, not by item text: positions 0 to 5 each map to a pair of
     * drawables. Any other position leaves the icon view untouched, so it keeps whatever image a
     * recycled row had.
     */
    public final void updateIconState(SelectViewHolder holder, boolean isActivated, int position) {
        switch (position) {
            case 0:
                holder.iconView.setImageResource(isActivated ? R.drawable.setting_selected : R.drawable.setting_default);
                break;
            case 1:
                holder.iconView.setImageResource(isActivated ? R.drawable.playing_1 : R.drawable.play_back);
                break;
            case 2:
                holder.iconView.setImageResource(isActivated ? R.drawable.record_button : R.drawable.record);
                break;
            case 3:
                holder.iconView.setImageResource(isActivated ? R.drawable.skip_normal: R.drawable.skip_selected);
                break;
            case 4:
                holder.iconView.setImageResource(isActivated ? R.drawable.skip_normal : R.drawable.skip_selected);
                break;
            case 5:
                holder.iconView.setImageResource(isActivated ? R.drawable.skip_normal : R.drawable.skip_selected);
                break;
        }
    }

    @Override
    public int getCount() {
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
        SelectViewHolder holder;
        if (convertView == null) {
            holder = new SelectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_select, parent, false);
            holder.labelText = convertView.findViewById(R.id.labelText);
            holder.iconView = convertView.findViewById(R.id.channel_image);
            convertView.setTag(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }
        holder.labelText.setText(items.get(position));
        // The default icon is set first so a recycled row drops a highlighted icon before the
        // selection check.
        updateIconState(holder, false, position);

        // The selection is highlighted only once, then cleared
        if (selectedPosition == position) {
            // With selectedPosition 2, the third row draws highlighted once. If it is scrolled out
            // and back, it shows the normal colour, since the field is now -1.
            selectedPosition = -1;
            holder.labelText.setTextColor(context.getResources().getColor(R.color.selected_text));
            updateIconState(holder, true, position);

        } else {
            // The normal colour is set explicitly so a recycled highlighted row does not keep the
            // selected colour.
            holder.labelText.setTextColor(context.getResources().getColor(R.color.list_item_text));
        }
        return convertView;
    }

    public class SelectViewHolder {
        public TextView labelText;
        public ImageView iconView;
    }
}
