/*
 * Adapter for a focus-driven grid of VodBean.DataBean items. onCreateViewHolder and
 * onBindViewHolder give every cell a height taken from the screen width, split the name on "&"
 * into a title and a subtitle, load the poster with shared rounded options, and set the grade and
 * tag views. Focus changes update the external index text, selectedPosition, the background and an
 * animated scale. A click opens BaseVideoViewActivity with a VodProgram built from the item, and a
 * long press stores it as a favourite through DaoProvider. Binding the last item at index 75 or
 * later asks the listener to load more.
 */
package app.ui;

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

import com.android.evpadv5.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.VodBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.widget.GlideRoundTransform;

import app.network.Config;

import androidx.core.view.ViewCompat;

import java.util.List;

public class VodGridAdapter extends RecyclerView.Adapter<VodGridAdapter.VodViewHolder> {
    public Context context;
    public List<VodBean.DataBean> items;
    public TextView indexView;
    /**
     * Receives load-more requests and focus-near-start notices.
     */
    public VodGridAdapter.OnItemActionListener listener;
    /**
     * Built once in the constructor and reused for every poster request.
     */
    public RequestOptions requestOptions;

    /**
     * -1 until an item gains focus; only onItemFocusChanged updates it.
     */
    public int selectedPosition = -1; // 记录选中位置


    /**
     * indexView must be non-null, because every focus gain writes the position text into it.
     */
    public VodGridAdapter(Context context, List<VodBean.DataBean> items, VodGridAdapter.OnItemActionListener listener, TextView indexView) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        this.indexView = indexView;


        // The same default drawable is the placeholder and the error image, and GlideRoundTransform(10)
        // is the transform; every later load shares this object.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.iptv_default_bg)
                .error(R.drawable.iptv_default_bg)
                .centerCrop()
                .transform(new GlideRoundTransform(10)) // 圆角
                .skipMemoryCache(true);
    }

    @Override
    public VodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1. 加载 item 布局
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_vod_grid, parent, false);

        // 2. 计算 item 高度
        int layoutItemHeight = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 335.f / 1600.f);

        // 3. 设置父布局高度
        View root = view.findViewById(R.id.layoutItem);
        // The height is 335/1600 of the whole display width, not of the parent: a 1366 px wide
        // screen gives 286 px (286.006, truncated). Only layoutItem is resized, and this step is
        // skipped if the layout does not contain it.
        if (root != null) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.height = layoutItemHeight;
            root.setLayoutParams(params);
        }

        // 4. 返回 ViewHolder
        return new VodViewHolder(view);
    }


    /**
     * Returns the last focused index, or -1 if no item has been focused yet.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }



    /**
     * 处理Item焦点变化
     *
     * @param position 当前Item的位置
     * @param holder   当前Item的ViewHolder
     * @param view     当前焦点获得View（即整个Item布局）
     * @param hasFocus 焦点状态：true为获得，false为失去
     */
    public final void onItemFocusChanged(int position, VodGridAdapter.VodViewHolder holder, View view, boolean hasFocus) {
        // 焦点靠近列表开头时通知监听器
        if (this.listener != null && position <= 3) {
            // This fires for positions 0 to 3 on both gaining and losing focus, before the
            // hasFocus check.
            this.listener.onFocusStart();
        }

        if (hasFocus) {
            // The display is one-based: position 0 in a list of 40 items shows "1/40".
            indexView.setText(position + 1 + "/" + items.size());
            selectedPosition = position;
            VodViewHolder.getContainer(holder).setBackgroundResource(R.drawable.background_vod);

            // 标题文本设置选中状态
            TextView title = view.findViewById(R.id.tv_name);
            // Selecting the title is what lets a marquee scroll, if the layout enables one.
            if (title != null) title.setSelected(true);

            // 根据配置缩放
            // scaleX, scaleY and translationZ get Config.focusScale on focus; the blur branch
            // passes 1, 1 and 0 to the same calls.
            ViewCompat.animate(view)
                    .scaleX(Config.focusScale)
                    .scaleY(Config.focusScale)
                    .translationZ(Config.focusScale)
                    .start();

        } else {
            // Losing focus does not reset selectedPosition, so it keeps the last focused index.
            VodViewHolder.getContainer(holder).setBackgroundResource(R.drawable.background_vod_not_focus);

            // 标题文本取消选中状态
            TextView title = view.findViewById(R.id.tv_name);
            if (title != null) title.setSelected(false);

            // 恢复默认状态
            ViewCompat.animate(view)
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationZ(0f)
                    .start();
        }
    }
    /**
     * 添加到收藏操作
     *
     * @param data 影片数据
     * @return 是否消费了事件
     */
    public final boolean addToFavorites(VodBean.DataBean data, View view) {
        // The sid is the item's id as text, the same key that findByKey looks up.
        VodProgram vodProgram = new VodProgram();
        vodProgram.setSid(String.valueOf(data.getId()));
        vodProgram.setLogo(data.getIconUrl());
        vodProgram.setName(data.getName());

        String favKey = vodProgram.getSid();
        VodProgram existingFav = DaoProvider.getVodProgramRepository(context).findBySid(favKey);

        String message = context.getResources().getString(R.string.add_collection);

        // The row is inserted only when no favourite with this sid exists, but the toast is shown
        // either way.
        if (existingFav == null) {
            DaoProvider.getVodProgramRepository(context).insert(vodProgram);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click follows it.
        return true;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(VodViewHolder holder, int position) {
        // The binding position is captured once, and the focus lambda below reports this value
        // rather than reading it again later.
        final int adapterPosition = holder.getBindingAdapterPosition();
        VodBean.DataBean data = items.get(adapterPosition);
        try {
            String[] split = data.getName().split("&");
            // "Title&Sub" shows "Title" with the subtitle "Sub"; "A&B&C" shows A and B and drops
            // C; a name with no "&" shows in full with the subtitle hidden.
            if(split != null && split.length >= 2) {
                VodViewHolder.getTitle(holder).setText(split[0]);
                VodViewHolder.getSubtitle(holder).setText(split[1]);
                VodViewHolder.getSubtitle(holder).setVisibility(View.VISIBLE);
            } else {
                VodViewHolder.getTitle(holder).setText(data.getName());
                VodViewHolder.getSubtitle(holder).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If splitting throws, for example on a null name, the cell falls back to the raw name
            // with no subtitle.
            VodViewHolder.getTitle(holder).setText(data.getName());
            VodViewHolder.getSubtitle(holder).setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(data.getIconUrl())
                .apply(requestOptions)
                .into(VodViewHolder.getPoster(holder));

        setQualityLabel(VodViewHolder.getIcon(holder), data.getQuality() + "");

        // 设置评分
        if(!TextUtils.isEmpty(data.getGrade())) {
            // Only a non-empty grade sets the text and makes the view visible.
            VodViewHolder.getGrade(holder).setText(data.getGrade());
            VodViewHolder.getGrade(holder).setVisibility(View.VISIBLE);
        } else {
            VodViewHolder.getGrade(holder).setVisibility(View.GONE);
        }

        // 设置多轨标签
        VodViewHolder.getMultitrackTag(holder).setVisibility(
                "1".equals(data.getIsmultitrack()) ? View.VISIBLE : View.GONE);

        // 设置字幕标签
        VodViewHolder.getSubtitleTag(holder).setVisibility(
                TextUtils.isEmpty(data.getSubtitleids()) ? View.GONE : View.VISIBLE);
        // 动态高度为海报的 335/1600 比例
        final int layoutItemHeight = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 335.f / 1600.f);
        ViewGroup.LayoutParams layoutParams = VodViewHolder.getContainer(holder).getLayoutParams();
        // The height is reassigned only when it differs, which avoids an extra layout request on
        // rebinding.
        if (layoutParams.height != (layoutItemHeight)) {
            layoutParams.height = (layoutItemHeight);
            VodViewHolder.getContainer(holder).setLayoutParams(layoutParams);
        }
        // 焦点监听
        holder.itemView.setOnFocusChangeListener((v, hasFocus) ->
                onItemFocusChanged(adapterPosition, holder, v, hasFocus));

        // All listeners are set again on each bind, so a recycled view acts on its current item
        // rather than a previous one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 构建VodProgram
                VodProgram vodProgram = new VodProgram();
                vodProgram.setSid(String.valueOf(data.getId()));
                vodProgram.setLogo(data.getIconUrl());
                vodProgram.setName(data.getName());

                Intent intent = new Intent(context, BaseVideoViewActivity.class);
                // The activity receives the built VodProgram under "intent_param1", along with
                // isAuto set to "0".
                intent.putExtra("isAuto","0");
                intent.putExtra("intent_param1", vodProgram);
                context.startActivity(intent);
            }
        });

        // 长按监听
        holder.itemView.setOnLongClickListener(v ->
                addToFavorites(data, v));

        // 滚动加载更多：最后一个且位置不小于75
        if (adapterPosition == getItemCount() - 1 && adapterPosition >= 75) {
            // Example: with 100 items, binding index 99 calls onLoadMore(99); a list of 50 never
            // triggers this, since 49 is below 75. The call repeats whenever the last item is
            // bound again.
            listener.onLoadMore(adapterPosition);
        }
    }


    /**
     * 设置清晰度标签
     */
    public final void setQualityLabel(ImageView view, String quality) {
        TextUtils.isEmpty(quality);
    }

    /**
     * Caches the item's child views once per holder so binding does no lookups; the subtitle lives
     * in the tv_nickname view.
     */
    public static class VodViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView poster;
        public TextView title;
        public TextView subtitle;
        public ImageView icon;
        public TextView grade;
        public TextView  multitrackTag;
        public TextView subtitleTag;
        public TextView extra;

        public static ImageView getPoster(VodViewHolder holder) {
            return holder.poster;
        }

        public static TextView getTitle(VodViewHolder holder) {
            return holder.title;
        }

        public static TextView getSubtitle(VodViewHolder holder) {
            return holder.subtitle;
        }

        public static RelativeLayout getContainer(VodViewHolder holder) {
            return holder.container;
        }

        public static ImageView getIcon(VodViewHolder holder) {
            return holder.icon;
        }

        public static TextView getGrade(VodViewHolder holder) {
            return holder.grade;
        }

        public static TextView getSubtitleTag(VodViewHolder holder) {
            return holder.subtitleTag;
        }

        public static TextView getMultitrackTag(VodViewHolder holder) {
            return holder.multitrackTag;
        }


        public VodViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layoutItem);
            poster = itemView.findViewById(R.id.iv_poster);
            title = itemView.findViewById(R.id.tv_name);
            subtitle = itemView.findViewById(R.id.tv_nickname);
            icon = itemView.findViewById(R.id.iv_icon);
            grade = itemView.findViewById(R.id.tv_grade);
            multitrackTag = itemView.findViewById(R.id.tv_multitrack);
            subtitleTag = itemView.findViewById(R.id.tv_subtitle);
            extra = itemView.findViewById(R.id.episodesText);
        }
    }



    /**
     * onLoadMore receives the index of the last bound item; onFocusStart runs whenever one of the
     * first four items gains or loses focus.
     */
    public interface OnItemActionListener {
        void onLoadMore(int position);

        void onFocusStart();
    }


}
