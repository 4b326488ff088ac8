/*
 * Binds a list of ChannelBean rows to list_item_epg views, showing each channel's order, name,
 * icon and favorite marker, plus a playing GIF on the row whose channel id matches the shared
 * MyApplication.lastEpgIndex. A view is inflated only when no recycled one is offered. Its child
 * views are cached in a holder stored as the view's tag, so later calls only rebind data. The
 * setters replace state and call notifyDataSetChanged, which makes the host call getCount and
 * getView again.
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
import com.bx.live.widget.MarqueTextView;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ChannelAdapter extends BaseAdapter {
    public List<ChannelBean> channels;
    public Context context;
    public int selectedPosition = -1;

    public ChannelAdapter(List<ChannelBean> channels, Context context) {
        this.channels = channels;
        this.context = context;
    }

    /**
     * Stores the caller's list reference rather than a copy, then asks the host to redraw; passing
     * null makes getCount report 0 rows.
     */
    public void setChannels(List<ChannelBean> channels){
        this.channels = channels;
        super.notifyDataSetChanged();
    }
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host asks for no rows and never reaches getItem or
        // getView with a null list.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is the id, so a given channel's id changes when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // Only a new view needs inflation and findViewById lookups; a recycled view already
        // carries its holder in its tag.
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_epg, parent, false);
            holder.setOrderText(convertView.findViewById(R.id.orderText));
            holder.setFavoriteIcon(convertView.findViewById(R.id.fav_icon));
            holder.setChannelIcon(convertView.findViewById(R.id.channelIcon));
            holder.setNameText(convertView.findViewById(R.id.nameText));
            holder.setGifIcon(convertView.findViewById(R.id.gif_icon));
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        ChannelBean channel = channels.get(position);
        holder.getNameText().setText(channel.getChannelName());
        Glide.with(context)
                .load(channel.getChannelIcon())
                .placeholder(R.drawable.right)
                .error(R.drawable.right)
                .into(holder.getChannelIcon());
        holder.getOrderText().setText(channel.getOrder());

        // Both branches set visibility because a recycled view keeps the previous row's state;
        // without the GONE branch a non-favorite row could show a stale marker.
        if (channel.isFavorite()) {
            holder.getFavoriteIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getFavoriteIcon().setVisibility(View.GONE);
        }

        // The playing row is decided by channel id against an application-wide value, so the mark
        // stays on that channel after scrolling or list replacement, and every row with a matching
        // id is marked.
        boolean isSelected = channel.getChannelId() == MyApplication.lastEpgIndex;
        convertView.setActivated(isSelected);
        if (isSelected) {
            holder.getGifIcon().setImageResource(R.drawable.playing);
        } else {
            // Resource id 0 clears the image, removing a playing GIF left on a recycled view.
            holder.getGifIcon().setImageResource(0);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated view, not on every bind.
     */
    public class ChannelViewHolder {
        public TextView orderText;
        public ImageView channelIcon;
        public MarqueTextView nameText;
        public ImageView favoriteIcon;
        public GifImageView gifIcon;

        public TextView getOrderText() {
            return orderText;
        }

        public void setOrderText(TextView orderText) {
            this.orderText = orderText;
        }

        public ImageView getChannelIcon() {
            return channelIcon;
        }

        public void setChannelIcon(ImageView icon) {
            this.channelIcon = icon;
        }

        public MarqueTextView getNameText() {
            return nameText;
        }

        public void setNameText(MarqueTextView nameText) {
            this.nameText = nameText;
        }
        public void setFavoriteIcon(ImageView favoriteIcon){this.favoriteIcon = favoriteIcon;}
        public ImageView getFavoriteIcon(){return this.favoriteIcon;}
        public void setGifIcon(GifImageView gifIcon){this.gifIcon = gifIcon;}
        public GifImageView getGifIcon(){return this.gifIcon;}
    }
}
