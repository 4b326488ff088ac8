/*
 * Binds speech search results to grid cells from the speech_grid_item layout, with Glide loading
 * each cover through shared rounded-crop options. Views are cached in a SpeechGridHolder on first
 * inflate. Every getView rebinds the content and then sets the focus styling from
 * selectedPosition, which setSelectedPosition changes before a full redraw.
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

public class SpeechGridAdapter extends BaseListAdapter<SearchResModel_Speech.ResProgram> {

    public int mode;
    public RequestOptions imageOptions = new RequestOptions()
            .placeholder(R.drawable.defaultpic)
            .error(R.drawable.defaultpic)
            .centerCrop()
            .transform(new GlideRoundTransform(10))
            .diskCacheStrategy(DiskCacheStrategy.DATA);

    /**
     * -1 means no cell is focused until setSelectedPosition is called.
     */
    public int selectedPosition = -1;

    public SpeechGridAdapter(Context context, List<SearchResModel_Speech.ResProgram> items, int mode) {
        super(context, items);
        this.mode = mode;
    }

    public final void initViews(SpeechGridHolder holder, View convertView) {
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
    public final void bindData(SpeechGridHolder holder, View convertView, int position) {
        SearchResModel_Speech.ResProgram program = items.get(position);
        holder.title.setText(program.getTitle());
        try{
             // A blank or whitespace-only name clears the subtitle; a non-blank name fills the
             // subtitle and shows it. Exceptions are caught and dropped.
             if (!StringUtils.isEmptyTrimmed(program.getSubtitle())){
                 holder.subtitle.setText(program.getSubtitle());
                 holder.container.setVisibility(View.VISIBLE);
             } else {
                 holder.subtitle.setText("");
             }
        }catch(Exception e){
            e.getMessage();
        }

        // Glide ties the load to the context and the cover view; the source is the getCoverUrl
        // value.
        Glide.with(context)
                .load(program.getCoverUrl())
                .apply(imageOptions)
                .into(holder.cover);
    }
	
	/**
	 * Stores the index and redraws every visible cell so the focus moves.
	 */
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpeechGridHolder holder = null;
		if (convertView == null) {
			holder = new SpeechGridHolder();
			convertView = inflater.inflate(R.layout.speech_grid_item, null);
			
			initViews(holder, convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (SpeechGridHolder) convertView.getTag();
		}
		
		bindData(holder, convertView, position);

		// focusBackground may be absent from the layout; the wrapper steps are then skipped, but
		// the title color still applies.
		View wrapper = convertView.findViewById(R.id.focusBackground);
		// Focused cells get a wrapper enlarged by 5% and raised to Z 1, with a black title.
		// Unfocused cells are reset in full, so recycled views drop any old focus look.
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
	
	public static class SpeechGridHolder {
		public ImageView cover;
		public TextView title;
		public ImageView badge;
		public TextView subtitle;
		public LinearLayout container;
	}

}
