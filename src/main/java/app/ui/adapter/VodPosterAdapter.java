/*
 * Shows VOD entries as poster cards in a RecyclerView and asks its PagingListener for more data
 * near either end of the list. onCreateViewHolder inflates a card and fixes its height from the
 * screen width, and onBindViewHolder fills title, subtitle, poster and tags and wires focus, click
 * and long-click handlers. Binding the last item of a list with at least 76 entries triggers
 * onReachEnd. Any focus change on one of the first six positions triggers onNearStart. A click
 * starts the player with the global autoplay flag cleared, and a long click stores the item as a
 * favorite.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoProvider;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.VodBean;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.widget.GlideRoundTransform;

import androidx.core.view.ViewCompat;
import app.util.ImageLoader;
import app.network.Config;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter for displaying VOD items as poster cards.
 */
public class VodPosterAdapter extends RecyclerView.Adapter<VodPosterAdapter.VodPosterViewHolder> {
    
    // Callbacks used for paging
    public interface PagingListener {
        /**
         * Receives the position of the last bound item once the end of a long enough list is
         * reached.
         */
        void onReachEnd(int position);
        /**
         * Called on both focus gain and focus loss for positions 0 to 5.
         */
        void onNearStart();
    }
    
    /**
     * Used for inflation, image loading, resources, database access and starting the player
     * activity.
     */
    public Context context;
    public List<VodBean.DataBean> dataList;
    /**
     * Built once and handed to ImageLoader for every poster.
     */
    public RequestOptions requestOptions;
    public int selectedPosition = -1;
    public int placeholderId;
    /**
     * Paging callbacks supplied by the caller; focus handling checks this for null before using
     * it.
     */
    public PagingListener listener;

    public VodPosterAdapter(Context context, List<VodBean.DataBean> dataList, PagingListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        // Same option chain as the list adapter: the default series logo drawable twice and a
        // GlideRoundTransform built with 10.
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_series_logo_144)
                .error(R.drawable.ic_default_series_logo_144)
                .centerCrop()
                .transform(new GlideRoundTransform(10))
                .skipMemoryCache(true);
        this.placeholderId = R.drawable.placeholder_series;
    }

    /**
     * Caches child views once per inflated card; unlike VodListAdapter's holder, it applies no
     * width.
     */
    public class VodPosterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView poster;
        public TextView title;
        public TextView subtitle;
        public ImageView badge;
        public TextView grade;
        public TextView multitrackTag;
        public TextView subtitleTag;
        public TextView updateStatus;

        public VodPosterViewHolder(View itemView) {
            super(itemView);
            
            container = itemView.findViewById(R.id.fl_content_bg);
            poster = itemView.findViewById(R.id.iv_poster);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subhead);
            badge = itemView.findViewById(R.id.iv_quality);
            grade = itemView.findViewById(R.id.tv_grade);
            multitrackTag = itemView.findViewById(R.id.tv_multitrack_tag);
            subtitleTag = itemView.findViewById(R.id.tv_subtitle_tag);
            updateStatus = itemView.findViewById(R.id.tv_update_status);
        }
    }

    @Override
    public VodPosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_poster_item, parent, false);
        
        // Set height (335/1600 of screen width)
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Based on the whole display width; a 1080 px wide screen gives 1080 × 335 / 1600 =
        // 226.125, truncated to 226 px.
        int itemHeight = (int)(screenWidth * 335f / 1600f);
        
        View container = itemView.findViewById(R.id.fl_content_bg);
        // Guarded in case layout_poster_item has no fl_content_bg.
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = itemHeight;
            container.setLayoutParams(params);
        }
        
        return new VodPosterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VodPosterViewHolder holder, int position) {
        // The position of this holder within this adapter; it is reused for the data lookup, the
        // focus index and the paging check.
        final int pos = holder.getBindingAdapterPosition();
        VodBean.DataBean item = dataList.get(pos);
        
        // Set name and subtitle
        try {
            String name = item.getName();
            // "Title&Sub" becomes title "Title" and subtitle "Sub". With no ampersand, or for "&&"
            // where split returns zero elements, both views show the whole name.
            String[] nameParts = name.split("&");
            
            if (nameParts == null || nameParts.length < 2) {
                holder.title.setText(item.getName());
                holder.subtitle.setText(item.getName());
            } else {
                // Parts shorter than two characters are skipped and keep the view's previous text;
                // for "X&Sub" only the subtitle changes.
                if (nameParts[0].length() >= 2) {
                    holder.title.setText(nameParts[0]);
                }
                if (nameParts[1].length() >= 2) {
                    holder.subtitle.setText(nameParts[1]);
                }
            }
        } catch (Exception e) {
            // A null name throws inside the try and lands here, which writes the raw name into
            // both views.
            e.printStackTrace();
            holder.subtitle.setText(item.getName());
            holder.title.setText(item.getName());
        }
        
        // Set poster image
        ImageLoader.loadImage(context, item.getIconUrl(), holder.poster, requestOptions);
        
        // Keep the card height at 335/1600 of the screen width
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Recomputed on each bind so a recycled card is reset to the same height; the layout
        // params are only reapplied when the height differs.
        int itemHeight = (int)(screenWidth * 335f / 1600f);
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        if (params.height != itemHeight) {
            params.height = itemHeight;
            holder.container.setLayoutParams(params);
        }
        
        // Set quality/resolution badge
        String resolution = "" + item.getQuality();
        bindQuality(holder.badge, resolution);
        
        // Show grade if available
        if (!TextUtils.isEmpty(item.getGrade())) {
            holder.grade.setText(item.getGrade());
            holder.grade.setVisibility(View.VISIBLE);
        } else {
            holder.grade.setVisibility(View.GONE);
        }
        
        // Show multitrack tag if applicable
        if ("1".equals(item.getIsmultitrack())) {
            holder.multitrackTag.setVisibility(View.VISIBLE);
        } else {
            holder.multitrackTag.setVisibility(View.GONE);
        }
        
        // The subtitle tag is always hidden in this list
        TextUtils.isEmpty(item.getSubtitleids());
        holder.subtitleTag.setVisibility(View.GONE);
        
        // Show update status if available
        if (!TextUtils.isEmpty(item.getUpdatestatus())) {
            holder.updateStatus.setText(item.getUpdatestatus());
            holder.updateStatus.setVisibility(View.VISIBLE);
        } else {
            holder.updateStatus.setVisibility(View.GONE);
        }
        
        // Set up focus change listener for animations
        // The focus lambda captures the index from this bind rather than reading the live position
        // later.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            onItemFocusChanged(pos, holder, v, hasFocus);
        });
        
        // Set click listener to open the video
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodProgram program1 = new VodProgram();
                program1.setSid(String.valueOf(item.getId()));
                program1.setLogo(item.getIconUrl());
                program1.setName(item.getName());
                
                // The global flag is reset before every launch, and the string extra isAuto is
                // "0". Unlike VodListAdapter, the current activity is not finished, so the list
                // stays underneath the player.
                MyApplication.autoPlay = false;

                Intent intent = new Intent(VodPosterAdapter.this.context, BaseVideoViewActivity.class);
                intent.putExtra("isAuto", "0");
                intent.putExtra("intent_param1", program1);
                VodPosterAdapter.this.context.startActivity(intent);
            }
        });
        
        // Set long click for adding to favorites
        holder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click follows it.
            return addToFavorites(item, v);
        });
        
        // Request more items when the last item is bound
        if (pos == getItemCount() - 1 && pos >= 75) {
            listener.onReachEnd(pos);
        }
    }
    
    /**
     * The paging check runs before the focus branch and ignores whether focus was gained or lost.
     * Moving focus from item 3 to item 4 therefore calls onNearStart twice. The visual changes
     * then follow: the focused drawable, text selection and a Config.focusScale animation on
     * gain, and the plain drawable with 1, 1 and 0 on loss.
     */
    public final void onItemFocusChanged(int index, VodPosterViewHolder holder, View view, boolean hasFocus) {
        // Notify the listener about focus position for paging
        if (listener != null) {
            // If we're near the start of the adapter data (first six items)
            if (index <= 5) {
                listener.onNearStart();
            }
        }
        
        if (hasFocus) {
            // Stays -1 until some card gains focus.
            selectedPosition = index;
            
            // Update background and animation
            holder.container.setBackgroundResource(R.drawable.corner_rectangle_card_focused);
            
            // Set text views to selected state
            TextView titleView = view.findViewById(R.id.tv_title);
            TextView subtitleView = view.findViewById(R.id.tv_subhead);
            
            if (titleView != null) {
                titleView.setSelected(true);
                subtitleView.setSelected(true);
            }
            
            // Scale up the focused card
            ViewCompat.animate(view)
                    .scaleX(Config.focusScale)
                    .scaleY(Config.focusScale)
                    .translationZ(Config.focusScale)
                    .start();
        } else {
            // Reset background
            holder.container.setBackgroundResource(R.drawable.corner_rectangle_card);
            
            // Reset text views
            TextView titleView = view.findViewById(R.id.tv_title);
            TextView subtitleView = view.findViewById(R.id.tv_subhead);
            
            if (titleView != null) {
                titleView.setSelected(false);
                subtitleView.setSelected(false);
            }
            
            // Reset scale
            ViewCompat.animate(view)
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationZ(0f)
                    .start();
        }
    }
    
    /**
     * Builds a VodProgram keyed by the id as a string and inserts it only when the repository has
     * no program with that sid, so duplicates are never stored. The same confirmation toast is
     * shown either way, and returning true consumes the long press.
     */
    private boolean addToFavorites(VodBean.DataBean item, View view) {
        // Add to favorites
        VodProgram program = new VodProgram();
        program.setSid(String.valueOf(item.getId()));
        program.setLogo(item.getIconUrl());
        program.setName(item.getName());
        
        // The repository is obtained through DaoProvider with the adapter's context on each call.
        VodProgram existingProgram = DaoProvider.getVodProgramRepository(context).findBySid(program.getSid());
        String message = context.getResources().getString(R.string.msg_added_to_favorite);
        
        if (existingProgram == null) {
            DaoProvider.getVodProgramRepository(this.context).insert(program);
        }
        
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return true;
    }

    // The quality badge is not drawn; the value is only checked
    private void bindQuality(ImageView imageView, String resolution) {
        TextUtils.isEmpty(resolution);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
