/*
 * Binds a list of VOD entries to poster cards in a RecyclerView, sizing each card from the screen
 * and reacting to focus, click and long click. onCreateViewHolder inflates the card and fixes its
 * height, the holder constructor applies the width given to the adapter, and onBindViewHolder
 * fills text, image and tags and then attaches the listeners. A focus change swaps the card
 * background and the text selection state and starts a view animation. A click hands the item to
 * the player activity and closes the current one, and a long click stores the item as a favorite.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoProvider;
import app.network.Config;
import com.bumptech.glide.Glide;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.VodBean;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.widget.GlideRoundTransform;

import androidx.core.view.ViewCompat;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter for displaying VOD items as poster cards.
 */
public class VodListAdapter extends RecyclerView.Adapter<VodListAdapter.VodListViewHolder> {
    
    /**
     * Serves as the inflater and Glide context and is also used to start and finish activities, so
     * it must be the hosting Activity.
     */
    public Activity activity;
    /**
     * Read on every bind and count; items are looked up by adapter position, so the list must not
     * change without the adapter being notified.
     */
    public List<VodBean.DataBean> dataList;
    /**
     * Built once here and shared by every poster load.
     */
    public RequestOptions requestOptions;
    /**
     * Index of the last card that gained focus, or -1 before any card has.
     */
    public int selectedPosition = -1;
    /**
     * Pixel width written into ll_item_container of each newly created holder.
     */
    public int itemWidth; // Width applied to each item container
    
    public interface VodListListener {
    }

    public VodListAdapter(Activity activity, List<VodBean.DataBean> dataList, VodListListener listener, int itemWidth) {
        this.activity = activity;
        this.dataList = dataList;
        this.itemWidth = itemWidth;
        // One option chain is reused for all Glide requests; it takes the default series logo
        // drawable twice and a GlideRoundTransform built with 10.
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_series_logo_144)
                .error(R.drawable.ic_default_series_logo_144)
                .centerCrop()
                .transform(new GlideRoundTransform(10))
                .skipMemoryCache(true);
    }

    /**
     * Caches the card's child views once per inflated item; as an inner class it reads the
     * adapter's itemWidth.
     */
    public class VodListViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView poster;
        public TextView title;
        public TextView subtitle;
        public ImageView badge;
        public TextView grade;
        public TextView multitrackTag;
        public TextView subtitleTag;
        public TextView updateStatus;
        public LinearLayout itemLayout;

        public VodListViewHolder(View itemView) {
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
            
            // Configure item width based on the calculated size
            itemLayout = itemView.findViewById(R.id.ll_item_container);
            // Runs only when a holder is created, so changing itemWidth later does not resize
            // cards that already exist.
            ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
            params.width = itemWidth;
            itemLayout.setLayoutParams(params);
        }
    }

    @Override
    public VodListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_poster_item_vod_list, parent, false);
        
        // Set height (335/1600 of screen width)
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Uses the full system display width, not the parent's width; a 1920 px screen gives 1920
        // × 335 / 1600 = 402 px, and a 1280 px screen gives 268 px.
        int itemHeight = (int)(screenWidth * 335f / 1600f);
        
        View container = itemView.findViewById(R.id.fl_content_bg);
        // Guarded in case the inflated layout has no fl_content_bg.
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = itemHeight;
            container.setLayoutParams(params);
        }
        
        return new VodListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VodListViewHolder holder, int position) {
        // Takes the holder's current adapter position rather than the position argument; the
        // listeners below capture this value, so they keep the index from this bind.
        final int pos = holder.getAdapterPosition();
        VodBean.DataBean item = dataList.get(pos);
        
        // Set name and subtitle
        try {
            String name = item.getName();
            // A name like "Drama&Part 2" becomes title "Drama" and subtitle "Part 2". With no
            // ampersand both views get the whole name. The same happens for "&&", because split
            // drops trailing empty parts and returns zero elements.
            String[] nameParts = name.split("&");
            
            if (nameParts == null || nameParts.length < 2) {
                holder.title.setText(item.getName());
                holder.subtitle.setText(item.getName());
            } else {
                // A part shorter than two characters is skipped and that view keeps its previous
                // text; for "A&Sub" only the subtitle is set.
                if (nameParts[0].length() >= 2) {
                    holder.title.setText(nameParts[0]);
                }
                if (nameParts[1].length() >= 2) {
                    holder.subtitle.setText(nameParts[1]);
                }
            }
        } catch (Exception e) {
            // A null name throws inside the try; this fallback then writes the raw name into both
            // views.
            e.printStackTrace();
            holder.subtitle.setText(item.getName());
            holder.title.setText(item.getName());
        }
        
        // Set poster image
        Glide.with(activity)
                .load(item.getIconUrl())
                .apply(requestOptions)
                .into(holder.poster);
        
        // Keep the card height at 335/1600 of the screen width
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Repeated on every bind so a recycled card returns to the same height; setLayoutParams
        // runs only when the value differs, which avoids a needless layout request.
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
        
        // Show subtitle tag if applicable
        if (!TextUtils.isEmpty(item.getSubtitleids())) {
            holder.subtitleTag.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleTag.setVisibility(View.GONE);
        }
        
        // Show update status if available
        if (!TextUtils.isEmpty(item.getUpdatestatus())) {
            holder.updateStatus.setText(item.getUpdatestatus());
            holder.updateStatus.setVisibility(View.VISIBLE);
        } else {
            holder.updateStatus.setVisibility(View.GONE);
        }
        
        // Set up focus change listener for animations
        // The lambda uses the index captured at this bind, not the holder's live position.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            onItemFocusChanged(pos, holder, v, hasFocus);
        });
        
        // Set click listener to open the video
        holder.itemView.setOnClickListener(v -> {
            // Bound to this item object, so a click opens whichever entry was last bound to the
            // view.
            openVideo(item, v);
        });
        
        // Set long click for adding to favorites
        holder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the click listener does not also fire.
            return addToFavorites(item, v);
        });
        
        getItemCount();
    }
    
    /**
     * On focus gain it records the index, switches to the focused card drawable, marks title and
     * subtitle selected and runs the animation chain with Config.focusScale. On focus loss it
     * restores the plain drawable, clears the selection and runs the chain with 1, 1 and 0.
     */
    public final void onItemFocusChanged(int index, VodListViewHolder holder, View view, boolean hasFocus) {
        if (hasFocus) {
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
     * Wraps the item as a VodProgram whose sid is the id turned into a string. It starts the
     * player with that program under "intent_param1" and isAutoFinish set to true. It then
     * finishes the current activity, so this list is no longer on the back stack.
     */
    public final void openVideo(VodBean.DataBean item, View v) {
        // Create program for video playback
        VodProgram program1 = new VodProgram();
        program1.setSid(String.valueOf(item.getId()));
        program1.setLogo(item.getIconUrl());
        program1.setName(item.getName());
        
        Intent intent = new Intent(activity, BaseVideoViewActivity.class);
        intent.putExtra("intent_param1", program1);
        intent.putExtra("isAutoFinish", true);
        activity.startActivity(intent);
        activity.finish();
    }
    
    /**
     * Looks the program up by sid and inserts it only when it is absent, so repeated long presses
     * never store a duplicate; the same toast appears either way.
     */
    public final boolean addToFavorites(VodBean.DataBean item, View view) {
        // Add to favorites
        VodProgram program = new VodProgram();
        program.setSid(String.valueOf(item.getId()));
        program.setLogo(item.getIconUrl());
        program.setName(item.getName());
        
        // The repository is fetched through DaoProvider on each call, with the activity as
        // context.
        VodProgram existingProgram = DaoProvider.getVodProgramRepository(activity).findBySid(program.getSid());
        String message = activity.getResources().getString(R.string.msg_added_to_favorite);
        
        if (existingProgram == null) {
            DaoProvider.getVodProgramRepository(this.activity).insert(program);
        }
        
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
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
