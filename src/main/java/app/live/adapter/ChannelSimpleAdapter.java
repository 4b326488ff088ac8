/*
 * Binds ChannelBean entries to grid_item_channel_simple cells showing name, order and a
 * Glide-loaded logo. Inflated cells are reused through a holder stored in the view's tag. The list
 * has no setter, so changes come through the public field followed by notifyDataSetChanged.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bx.live.model.ChannelBean;
import com.calvemex.android.iptv.arb.film.R;

import java.util.List;

public class ChannelSimpleAdapter extends BaseAdapter {

    public List<ChannelBean> channels;
    public Context context;

    public ChannelSimpleAdapter(List<ChannelBean> channels, Context context) {
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is not called on it.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The cell index is the id, so ids shift when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelGridViewHolder holder;

        if (convertView == null) {
            holder = new ChannelGridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_channel_simple, parent, false);
            holder.nameText = convertView.findViewById(R.id.grid_name);
            holder.orderText = convertView.findViewById(R.id.grid_order);
            holder.iconView = convertView.findViewById(R.id.chnl_logo);
            convertView.setTag(holder);
        } else {
            holder = (ChannelGridViewHolder) convertView.getTag();
        }
        // Lookup and binding share one try block: a failure, including a bad position, is printed
        // and the cell is still returned with whatever it showed before.
        try{
            ChannelBean channel = channels.get(position);
            holder.nameText.setText(channel.getChannelName());
            holder.orderText.setText(channel.getOrder());
            Glide.with(context)
                    .load(channel.getChannelIcon())
                    .error(R.drawable.right)
                    .placeholder(R.drawable.right)
                    .into(holder.iconView);
        }catch (Exception e){
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Caches the cell's three child views found at inflation.
     */
    public class ChannelGridViewHolder {
        public TextView nameText;
        public TextView orderText;
        public ImageView iconView;
    }
}
