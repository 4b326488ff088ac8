/*
 * Lists second-level categories as focusable text rows. Each row is white and left-aligned, and
 * its selected state and bold face follow the entry's select flag. Focus records whether the first
 * row holds it, and a click reports the row position to OnItemClickListener. The items list
 * is the caller's own and is used as given.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.newhome.model.SecondModelBean;

import java.util.List;

public class SecondLevelAdapter extends RecyclerView.Adapter<SecondLevelAdapter.SecondLevelViewHolder> {

    /**
     * Shared with the caller, not copied; changes show after the caller notifies the adapter.
     */
    public List<SecondModelBean.DataBean.ListBean> items;
    public Context context;

    public boolean firstItemFocused;
    public OnItemClickListener listener;

    public SecondLevelAdapter(Context context, List<SecondModelBean.DataBean.ListBean> items, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public List<SecondModelBean.DataBean.ListBean> getItems() {
        return items;
    }

    @Override
    public SecondLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_second_level_layout, parent, false);
        return new SecondLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SecondLevelViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getName());
        holder.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); // 设置文本左对齐、垂直居中
        
        // 设置选中状态的视觉效果
        holder.itemView.setSelected(items.get(position).isSelect());
        holder.itemView.setBackgroundResource(R.drawable.second_shape_lines_text_selected);
        holder.titleView.setTextColor(Color.WHITE);
        
        // 根据选中状态设置文字样式
        if (items.get(position).isSelect()) {
            holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.titleView.setTypeface(Typeface.DEFAULT);
        }
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each focus gain updates the flag, so it is true only while row 0 is the most
                    // recent row to gain focus; losing focus does not change it.
                    if (position == 0) {
                        setFirstItemFocused(SecondLevelAdapter.this, true); // 如果是第一个项，设置为 true
                    } else {
                        setFirstItemFocused(SecondLevelAdapter.this, false); // 其他项，设置为 false
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 直接调用监听器
                if (listener != null) {
                    // Reports the position captured at bind time; a row that moved without being
                    // rebound reports its old position.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SecondLevelViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SecondLevelViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    /**
     * A static setter used from the anonymous focus listener above.
     */
    public static void setFirstItemFocused(SecondLevelAdapter adapter, boolean focused) {
        adapter.firstItemFocused = focused;
    }
}
