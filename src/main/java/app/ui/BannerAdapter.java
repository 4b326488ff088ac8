package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.evpadv5.R;
import com.bumptech.glide.Glide;

import java.util.List;

import app.bitmap.AppConfig;

import common.DeviceUtils;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    public Context context;
    public List<String> banners;

    public BannerAdapter(Context context, List<String> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    public final void onBannerClick(String url, View v) {
        AppConfig.log( "step:banner click " + url);
        // The log call runs first, so clicks on the default banner still appear in the log.
        if("http://default.png".equals(url)) return;
        DeviceUtils.openUrl(context,url);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // The list is held by reference, so any change to it after construction needs a notify
        // call before it is shown.
        String url = banners.get(position);
        Glide.with(context)
                .load(url)
                .error(R.drawable.bg_banner_default)
                .into(holder.image);

        // The lambda captures this item's URL and replaces any listener left from an earlier
        // binding of the recycled view.
        holder.itemView.setOnClickListener(v ->onBannerClick(url, v));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no banners.
        return banners.size();
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
        }
    }
}
