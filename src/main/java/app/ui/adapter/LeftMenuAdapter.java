/*
 * Adapter for the left menu list that shows each entry's name and colors it by state. A clicked
 * (selected) index and a focused index are tracked, each setter clears the other and redraws the
 * list, so at most one of them is set at a time. Two English category names are shown with
 * replacement labels.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.newhome.model.ItemLeftDataBean;

import java.util.List;

import view.adapter.BaseListAdapter;

public class LeftMenuAdapter extends BaseListAdapter<ItemLeftDataBean> {

    public int focusedPosition = -1;
    public int selectedPosition = -1;

    public LeftMenuAdapter(Context context, List<ItemLeftDataBean> list) {
        super(context, list);
    }
    /**
     * 设置选中的项索引（点击选中）
     * @param position 选中的位置，-1表示清除选中状态
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.focusedPosition = -1; // 点击时清除获焦状态

        notifyDataSetChanged();
    }
    /**
     * 设置获焦的项索引
     * @param position 获焦的位置，-1表示清除获焦状态
     */
    public void setFocusedPosition(int position) {
        // Pass -1 to clear; setting focus also clears the selection.
        this.focusedPosition = position;
        this.selectedPosition = -1; // 获焦时清除选中状态
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LeftMenuViewHolder holder;
        // Rows are recycled: a new view stores its holder as a tag, and a reused view reads it
        // back.
        if (null == convertView) {
            holder = new LeftMenuViewHolder();
            convertView = inflater.inflate(R.layout.item_left_menu_layout, null);
            holder.titleView = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (LeftMenuViewHolder) convertView.getTag();
        }

        final ItemLeftDataBean item = list.get(position);
        if (holder.titleView != null) {
            // The names are compared ignoring case, so "Latest Release" is also replaced; a null
            // name would throw here.
            if (item.getName().equalsIgnoreCase("latest release")) {
                holder.titleView.setText("Lançamentos");
            }else if (item.getName().equalsIgnoreCase("new arrival")) {
                holder.titleView.setText("Novo adicionados");
            }else {
                holder.titleView.setText(item.getName());
            }

            // 设置文字颜色，优先级：选中 > 获焦 > 其他
            
            if (selectedPosition == position) {
                // 点击选中状态
                holder.titleView.setTextColor(context.getResources().getColor(R.color.themeColor));
            } else if (focusedPosition == position) {
                // 获焦状态
                holder.titleView.setTextColor(context.getResources().getColor(R.color.right_menu_text_color_selected));
            } else {
                // 未选中状态
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        return convertView;
    }

    public class LeftMenuViewHolder {
        public TextView titleView;
    }
}
