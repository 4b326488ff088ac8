/*
 * Menu list adapter over ItemLeftDataBean. It reuses convertView through a tagged holder, draws
 * each name in the ms_font typeface and replaces two English names with fixed Portuguese labels.
 * It also highlights one position chosen by setSelectedPosition.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.evpadv5.R;
import com.calvemex.android.newhome.model.ItemLeftDataBean;

import java.util.List;

import view.adapter.BaseListAdapter;

import androidx.core.content.res.ResourcesCompat;

public class LeftMenuAdapter extends BaseListAdapter<ItemLeftDataBean> {
    public int selectedPosition = -1;
    public Typeface typeface;

    public LeftMenuAdapter(Context context, List<ItemLeftDataBean> list) {
        super(context, list);
        // The typeface is loaded once here and shared by every row.
        typeface = ResourcesCompat.getFont(context, R.font.ms_font);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding every visible row is what moves the highlight to the new position.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftMenuViewHolder holder = null;
        // Only a newly inflated row creates a holder; recycled rows read it back from their tag.
        if (convertView == null) {
            holder = new LeftMenuViewHolder();

            convertView = inflater.inflate(R.layout.card_item_item, null);
            holder.label = convertView.findViewById(R.id.tvMenuName);
            convertView.setTag(holder);
        } else {
            holder = (LeftMenuViewHolder) convertView.getTag();
        }
        ItemLeftDataBean itemLeftDataBean = list.get(position);
        if (holder.label != null) {
            // The match ignores case, so "Latest Release" also becomes "Lançamentos"; any other
            // name is shown unchanged.
            if (itemLeftDataBean.getName().equalsIgnoreCase("latest release")) {
                holder.label.setText("Lançamentos");
            }else if (itemLeftDataBean.getName().equalsIgnoreCase("new arrival")) {
                holder.label.setText("Novo adicionados");
            }else{
                holder.label.setText( itemLeftDataBean.getName());
            }
        }else{
            holder.label.setText("N");
        }

        holder.label.setTypeface(typeface);
        // selectedPosition is cleared when that row is drawn, so the highlight appears only on the
        // first bind after setSelectedPosition; a later rebind of the same row shows the normal
        // background. The text is white in both branches; only the background changes.
        if (selectedPosition == position) {
            selectedPosition = -1;
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
            holder.label.setBackgroundResource(R.drawable.bg_left_menu_select_focus);
        }else{
            holder.label.setBackgroundResource(R.drawable.bg_menu_focus_not);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    /**
     * Non-static inner class that holds only the row's label view.
     */
    public class LeftMenuViewHolder {
        public TextView label;
    }
}
