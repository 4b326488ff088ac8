/*
 * Binds FavBean entries to list_item_fav rows, showing each entry's number, name and a
 * Glide-loaded icon. Inflated rows are reused through a holder kept in the view's tag.
 * setFavorites swaps the list reference and triggers a redraw.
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
import com.bx.live.sql.FavBean;
import com.calvemex.android.iptv.arb.film.R;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
    public List<FavBean> favorites;
    public Context context;

    public FavoriteAdapter(List<FavBean> favorites, Context context) {
        this.favorites = favorites;
        this.context = context;
    }

    public void setFavorites(List<FavBean> favorites){
        this.favorites = favorites;
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the host never asks getView to read from it.
        return favorites == null ? 0 : favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The entry is read before the view is prepared and outside the try block, so an
        // out-of-range position throws here rather than being caught.
        FavBean channel = favorites.get(position);
        FavoriteViewHolder holder;
        if (convertView == null) {

            holder = new FavoriteViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_fav, parent, false);
            holder.numberText = convertView.findViewById(R.id.numberText);
            holder.nameText = convertView.findViewById(R.id.nameText);
            holder.iconView = convertView.findViewById(R.id.channel_image);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed and swallowed, so the row is still returned,
        // possibly showing the values of the row it was recycled from.
        try{
            holder.numberText.setText(channel.getChannelNum());
            holder.nameText.setText(channel.getChannelName());
            Glide.with(context)
                    .load(channel.getChannelIcon())
                    .error(R.drawable.right)
                    .placeholder(R.drawable.right)
                    .into(holder.iconView);
        }catch(Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the three child views found at inflation so rebinding skips findViewById.
     */
    public class FavoriteViewHolder {
        public TextView numberText;
        public TextView nameText;
        public ImageView iconView;
    }
}
