/*
 * Shows content entries in a RecyclerView grid whose cells are sized from the screen width. Each
 * cell binds a title, a poster, a voice tag and a formatted last-watched line. Focus highlights
 * and scales a cell and updates an "n/total" counter view. A click either forwards the position to
 * a listener in edit mode or starts the video player for that entry. The items list is owned by
 * the adapter and replaced through setItems.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.Config;

import com.bumptech.glide.Glide;
import com.ev.player.model.VodProgram;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.calvemex.android.newhome.model.ItemEntryBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.widget.GlideRoundTransform;

import listener.ItemClickListener;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ItemEntryAdapter extends RecyclerView.Adapter<ItemEntryAdapter.ItemEntryViewHolder> {

    /**
     * The adapter's own copy; the constructor and setItems copy entries in, so later changes to
     * the caller's list are not seen. getItems exposes this list directly, and changes made
     * through it are not announced to the RecyclerView.
     */
    public List<ItemEntryBean> items = new ArrayList<>();
    public Context context;
    public RequestOptions requestOptions;
    public ItemClickListener clickListener;
    public TextView countView;
    /**
     * In edit mode a click goes to clickListener and the focused cell shows its frame layout;
     * otherwise a click opens the player.
     */
    public boolean editable;
    /**
     * Last focused adapter position, or -1 before any cell has focus; losing focus leaves it
     * unchanged.
     */
    public int selectedPosition=-1;

    public ItemEntryAdapter(Context context, List<ItemEntryBean> items, ItemClickListener clickListener, TextView countView) {
        this.context = context;
        this.items.addAll(items);
        this.clickListener = clickListener;
        this.countView = countView;
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo)
                .centerCrop()
                .transform(new GlideRoundTransform(10))
                .skipMemoryCache(true);
    }

    /**
     * 格式化上次看到文本
     *
     * @param title 原始标题
     * @return 格式化后的标题
     */
    public String formatLastWatched(String title) {
        // Null, empty and all-whitespace input give an empty string.
        if (android.text.TextUtils.isEmpty(title)) {
            return "";
        }

        String cleanTitle = title.trim();
        if (cleanTitle.isEmpty()) {
            return "";
        }

        // 如果已经包含"上次看到"前缀，直接返回
        if (cleanTitle.startsWith("上次看到")) {
            return cleanTitle;
        }

        // 如果已经包含"第"和"集"，只需要添加"上次看到"前缀
        if (cleanTitle.startsWith("第") && cleanTitle.endsWith("集")) {
            return "上次看到" + cleanTitle;
        }

        // 如果只包含"第"，需要添加"上次看到"前缀和"集"后缀
        if (cleanTitle.startsWith("第")) {
            return "上次看到" + cleanTitle + "集";
        }

        // 如果只包含"集"，需要添加"上次看到第"前缀
        if (cleanTitle.endsWith("集")) {
            return "上次看到第" + cleanTitle;
        }

        // 如果都不包含，需要添加"上次看到第"前缀和"集"后缀
        return "上次看到第" + cleanTitle + "集";
    }

    @Override
    public ItemEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_entry_layout, parent, false);
        
        // 按屏幕宽度的 335/1600 设置容器高度
        int deviceHeight = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 335f / 1600f);
        
        View container = view.findViewById(R.id.container);
        // A layout without the container view keeps its own height.
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = deviceHeight;
            container.setLayoutParams(params);
        }
        
        return new ItemEntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemEntryViewHolder holder, int position) {
        // Uses the current binding position rather than the passed one and skips a stale position,
        // so items.get never goes out of range.
        int pos = holder.getBindingAdapterPosition();
        if (pos < 0 || pos >= items.size()) {
            return;
        }

        ItemEntryBean item = items.get(pos);
        holder.titleView.setText(item.getName());

        Glide.with(context)
                .load(item.getLogo())
                .apply(requestOptions)
                .into(holder.posterView);

        if (holder.tagView != null) {
            // The voice tag shows only for entries flagged as having voice.
            holder.tagView.setVisibility(item.isHasvoice() ? View.VISIBLE : View.GONE);
        }
        
        // 设置上次看到文本
        if (holder.lastWatchedView != null) {
            // 检查playIndex中是否有内容，并显示文本
            String playIndex = item.getPlayIndex();
            
            // 只显示真正的"上次看到第x集"数据，跳过占位符
            if (item.getTitleType() == 1 && 
                !TextUtils.isEmpty(playIndex) && 
                !playIndex.equals(item.getName()) &&
                !"play".equalsIgnoreCase(playIndex)) {
                // 格式化显示，添加"上次看到"和"集"字样
                String formattedTitle = formatLastWatched(playIndex);
                holder.lastWatchedView.setText(formattedTitle);
                holder.lastWatchedView.setVisibility(View.VISIBLE);
            } else {
                // 如果为空、是占位符或不是集电影类型，则隐藏该TextView
                holder.lastWatchedView.setVisibility(View.GONE);
            }
        }
        // 按屏幕宽度的 335/1600 设置容器高度
        int deviceHeight = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 335f / 1600f);
        
        if (holder.container != null) {
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            // Recomputed on every bind because recycled cells may come from an older layout;
            // params are reassigned only when the height differs, avoiding needless layout
            // requests.
            if (params.height != deviceHeight) {
                params.height = deviceHeight;
                holder.container.setLayoutParams(params);
            }
        }

        holder.itemView.setOnFocusChangeListener((view, hasFocus) ->
                onItemFocusChanged(holder, view, hasFocus));

        // The item is the one captured at this bind; onItemClick rechecks the holder's live
        // position before acting.
        holder.itemView.setOnClickListener(view ->
                onItemClick(holder, item, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ItemEntryBean> getItems() {
        return items;
    }

    public void setItems(List<ItemEntryBean> newItems) {
        // New data always leaves edit mode.
        editable = false;
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }
    public void onItemFocusChanged(ItemEntryViewHolder holder, View view, boolean hasFocus) {
        if (hasFocus) {
            // The counter shows one-based position over total; for example, focus on position 4 of
            // 20 items shows "5/20".
            selectedPosition=  holder.getBindingAdapterPosition();
            if (countView != null && items != null && selectedPosition >= 0) {
                countView.setText((selectedPosition + 1) + "/" + items.size());
            }
            if(holder.getContainer() != null){
                holder.getContainer().setBackgroundResource(R.drawable.item_channel_bg);
            }
            if(holder.getTitleView() != null){
                holder.getTitleView().setSelected(true);
            }
            if(holder.getFrameLayout() != null){
                holder.getFrameLayout().setVisibility(editable ? View.VISIBLE : View.GONE);
            }
            // The focused cell is scaled and raised by Config.focusScale; the else branch resets
            // it to scale 1 and elevation 0.
            ViewCompat.animate(view)
                    .scaleX(Config.focusScale)
                    .scaleY(Config.focusScale)
                    .translationZ(Config.focusScale)
                    .start();
        } else {
            if(holder.getContainer() != null) {
                holder.getContainer().setBackgroundResource(R.drawable.item_category_bg);
            }
            if(holder.getTitleView() != null) {
                holder.getTitleView().setSelected(false);
            }
            if(holder.getFrameLayout() != null) {
                holder.getFrameLayout().setVisibility(View.GONE);
            }
            ViewCompat.animate(view)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .translationZ(0.0f)
                    .start();
        }
    }

    public void onItemClick(ItemEntryViewHolder holder, ItemEntryBean item, View view) {
        int pos = holder.getBindingAdapterPosition();
        // A cell no longer bound to a valid position ignores the click.
        if (pos >= 0 && pos < items.size()) {
            if (editable) {
                if (clickListener != null) {
                    clickListener.onItemClick(pos);
                }
            } else {
                startPlayer(
                        item.getLanguage(),
                        item.getSid(),
                        item.getLogo(),
                        item.getName(),
                        item.getIsdspwd()
                );
            }
        }
    }

    /**
     * Caches the cell's views once; any of them may be null if the layout lacks that id, which the
     * bind and focus code checks for.
     */
    public static class ItemEntryViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView titleView;
        public ImageView tagView;
        public ImageView posterView;
        public FrameLayout frameLayout;
        public TextView lastWatchedView;

        public ItemEntryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleView = itemView.findViewById(R.id.tv_title);
            tagView = itemView.findViewById(R.id.item_tv_tag);
            posterView = itemView.findViewById(R.id.iv_poster);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            lastWatchedView = itemView.findViewById(R.id.tv_last_watched);
        }


        public ImageView getTagView() {
            return tagView;
        }

        public ImageView getPosterView() {
            return posterView;
        }

        public FrameLayout getFrameLayout() {
            return frameLayout;
        }

        public TextView getLastWatchedView() {
            return lastWatchedView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public View getContainer() {
            return container;
        }
    }

    public void startPlayer(String language, int sid, String logo, String name, String isdspwd) {
        VodProgram program = new VodProgram();
        program.setLanguage(language);
        // The numeric sid is turned into a string by concatenation, for example 42 becomes "42".
        program.setSid("" + sid);
        program.setLogo(logo);
        program.setName(name);
        program.setIsdspwd(isdspwd);

        // Auto-play is switched off before launching, and the same choice is passed as the
        // "isAuto" extra "0".
        MyApplication.autoPlay = false;
        Intent intent = new Intent(context, BaseVideoViewActivity.class);
        intent.putExtra("intent_param1", program);
        intent.putExtra("isAuto", "0");
        context.startActivity(intent);
    }
}
