/*
 * Binds speech search results to grid cells with rounded covers. The title comes from the
 * description, the optional subtitle from the name, and the cover source from getCoverUrl, loaded
 * by Glide. getView caches views in a SpeechResHolder and calls bindData. It then styles the
 * focusBackground wrapper and the title color from selectedPosition, which setSelectedPosition
 * updates before redrawing the whole list.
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

import com.bumptech.glide.Glide;
import com.calvemex.android.model.SearchResModel_Speech;
import com.widget.GlideRoundTransform;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.utils.StringUtils;

public class SpeechResAdapter extends BaseListAdapter<SearchResModel_Speech.ResProgram> {

    /**
     * Shared by all cells: covers are centre-cropped, then passed through GlideRoundTransform,
     * with the default picture as both placeholder and error image.
     */
    public RequestOptions imageOptions = new RequestOptions()
            .placeholder(R.drawable.defaultpic)
            .error(R.drawable.defaultpic)
            .centerCrop()
            .transform(new GlideRoundTransform(10))
            .diskCacheStrategy(DiskCacheStrategy.DATA);

    /**
     * -1 matches no position, so no cell starts focused.
     */
    public int selectedPosition = -1;
    public int placeholderRes = R.drawable.bg_item_normal_corner;

    public SpeechResAdapter(Context context, List<SearchResModel_Speech.ResProgram> items) {
        super(context, items);
    }

    public final void initViews(SpeechResHolder holder, View convertView) {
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
    public final void bindData(SpeechResHolder holder, View convertView, int position) {
        SearchResModel_Speech.ResProgram program = items.get(position);
        holder.title.setText(program.getTitle());
        try{
            // A blank or whitespace-only name clears the subtitle; a non-blank name fills the
            // subtitle and shows the container. Any exception here, such as from a
            // view missing in the layout, is caught and dropped.
            if (!StringUtils.isEmptyTrimmed(program.getSubtitle())){
                holder.subtitle.setText(program.getSubtitle());
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setText("");
            }
        }catch(Exception e){
            e.getMessage();
        }

        // The value passed to load is whatever getCoverUrl returns.
        Glide.with(context)
                .load(program.getCoverUrl())
                .apply(imageOptions)
                .into(holder.cover);
    }

    public void setItems(List<SearchResModel_Speech.ResProgram> items) {
        this.items = items;
    }

    /**
     * Stores the new selection and redraws all visible cells, which clears the old focus look and
     * applies the new one.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeechResHolder holder = null;
        if (convertView == null) {
            holder = new SpeechResHolder();
            convertView = inflater.inflate(R.layout.speech_res_grid_item, null);

            initViews(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (SpeechResHolder) convertView.getTag();
        }

        bindData(holder, convertView, position);

        View wrapper = convertView.findViewById(R.id.focusBackground);
        // Focused cells get a wrapper 5% larger and raised, with a black title. All others are
        // reset to scale 1, Z 0 and a white title, so recycled cells lose any earlier focus.
        if (position == selectedPosition) {
            if (wrapper != null) {
                wrapper.setBackgroundResource(R.drawable.bg_item_focused);
                wrapper.setScaleX(1.05f);
                wrapper.setScaleY(1.05f);
                wrapper.setTranslationZ(1.0f);
            }
            holder.title.setTextColor(Color.parseColor("#000000"));
        } else {
            if (wrapper != null) {
                wrapper.setBackgroundResource(R.drawable.bg_item_normal);
                wrapper.setScaleX(1.0f);
                wrapper.setScaleY(1.0f);
                wrapper.setTranslationZ(0f);
            }
            holder.title.setTextColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public static class SpeechResHolder {
        public ImageView cover;
        public TextView title;
        public ImageView badge;
        public TextView subtitle;
        public LinearLayout container;
    }

}
