/*
 * Binds description, name and cover to cached holder views, like the other speech result grids. It
 * loads covers through ImageLoader, and it enlarges the whole focused cell rather than its
 * wrapper. selectedPosition starts at 0, so the first cell is focused before any call to
 * setSelectedPosition, which stores the index and redraws.
 */
package view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvemex.android.model.SearchResModel_Speech;
import com.widget.GlideRoundTransform;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.network.Config;
import loader.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import app.utils.StringUtils;

public class SpeechFocusAdapter extends BaseListAdapter<SearchResModel_Speech.ResProgram> {

    public RequestOptions imageOptions = new RequestOptions()
        .placeholder(R.drawable.defaultpic)
        .error(R.drawable.defaultpic)
        .centerCrop()
        .transform(new GlideRoundTransform(10))
        .diskCacheStrategy(DiskCacheStrategy.DATA);

    /**
     * 0 rather than -1, so the first cell has the focus look from the start.
     */
    public int selectedPosition = 0;
    /**
     * The drawable for the focused wrapper; since the field is public it can be swapped, and the
     * change shows on the next redraw.
     */
    public int selectedBackgroundRes = R.drawable.bg_item_focused;

    public SpeechFocusAdapter(Context context, List<SearchResModel_Speech.ResProgram> items) {
        super(context, items);
    }

    public final void initViews(SpeechFocusHolder holder, View convertView) {
        holder.cover = convertView.findViewById(R.id.speech_cover);
        // clip the cover to its background's outline
        if(holder.cover != null){
            holder.cover.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            holder.cover.setClipToOutline(true);
        }
        holder.title = convertView.findViewById(R.id.speech_title);
        holder.container = convertView.findViewById(R.id.container);
        holder.subtitle = convertView.findViewById(R.id.tv_date);
        holder.badge = convertView.findViewById(R.id.iv_badge);
    }

    @SuppressLint("NewApi")
    public final void bindData(SpeechFocusHolder holder, View convertView, int position) {
        SearchResModel_Speech.ResProgram program = items.get(position);
        holder.title.setText(program.getTitle());
        try{
            // A blank or whitespace-only name clears the subtitle; otherwise
            // the name is shown. Exceptions here are caught and dropped so the cover still loads.
            if (!StringUtils.isEmptyTrimmed(program.getSubtitle())){
                holder.subtitle.setText(program.getSubtitle());
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setText("");
            }
        }catch(Exception e){
            e.getMessage();
        }

        // ImageLoader gets the context, the getCoverUrl value as source, the cover view and the
        // shared options in one call.
        ImageLoader.load(context, program.getCoverUrl(), holder.cover, imageOptions);
    }

    public void setItems(List<SearchResModel_Speech.ResProgram> items) {
        this.items = items;
    }

    /**
     * Redraws every visible cell so both the old and the new focused cell update.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeechFocusHolder holder = null;
        if (convertView == null) {
            holder = new SpeechFocusHolder();
            convertView = inflater.inflate(R.layout.speech_res_grid_item, null);

            initViews(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (SpeechFocusHolder) convertView.getTag();
        }

        bindData(holder, convertView, position);

        View wrapper = convertView.findViewById(R.id.focusBackground);
        // The focused cell itself is scaled and raised by Config.focusScale while its wrapper
        // stays at scale 1. Unfocused cells reset to scale 1 and Z 0, which undoes the change on
        // recycled views.
        if (position == selectedPosition) {
            convertView.setScaleX(Config.focusScale);
            convertView.setScaleY(Config.focusScale);
            convertView.setTranslationZ(Config.focusScale);

            if (wrapper != null) {
                wrapper.setBackgroundResource(selectedBackgroundRes);
                wrapper.setScaleX(1.0f);
                wrapper.setScaleY(1.0f);
            }
            holder.title.setTextColor(Color.parseColor("#ffffff"));
            // The title's selected state is turned on and off with focus, so selector-driven
            // styling follows the focused cell; the text color is white either way.
            holder.title.setSelected(true);
        } else {
            convertView.setScaleX(1.0f);
            convertView.setScaleY(1.0f);
            convertView.setTranslationZ(0f);

            if (wrapper != null) {
                wrapper.setBackgroundResource(R.drawable.bg_item_normal);
                wrapper.setScaleX(1.0f);
                wrapper.setScaleY(1.0f);
            }
            holder.title.setTextColor(Color.parseColor("#ffffff"));
            holder.title.setSelected(false);
        }
        return convertView;
    }

    public static class SpeechFocusHolder {
        public ImageView cover;
        public TextView title;
        public ImageView badge;
        public TextView subtitle;
        public LinearLayout container;
    }

}
