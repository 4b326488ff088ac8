/*
 * Binds VodProgram items to grid cells. Each cell shows a title, a cover loaded by Glide with
 * shared options, a status icon picked by a status code, a badge and a language/title-type
 * subtitle. getView inflates the cell and caches its views in a VodHolder on first use. bindData
 * then fills the content, and getView applies the selected look to the focusBackground view.
 * items, inflater and context come from BaseListAdapter.
 */
package view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ev.player.model.VodProgram;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class VodProgramAdapter extends BaseListAdapter<VodProgram> {
	
	/**
	 * Built once per adapter and reused for every cover: the default picture shows while loading
	 * and on error, and the image is fit inside the view, with the DATA disk cache policy.
	 */
	public RequestOptions imageOptions = new RequestOptions()
		.placeholder(R.drawable.defaultpic)
		.error(R.drawable.defaultpic)
		.fitCenter()
		.diskCacheStrategy(DiskCacheStrategy.DATA);
	
	/**
	 * -1 means no cell gets the focused look; no method here changes it, so callers set the field
	 * directly and then refresh.
	 */
	public int selectedPosition = -1;
	
	public VodProgramAdapter(Context context, List<VodProgram> items) {
		super(context, items);
	}

	public final void initViews(VodHolder holder, View convertView) {
		holder.cover = convertView.findViewById(R.id.cover);
		holder.title = convertView.findViewById(R.id.title);
		holder.statusIcon = convertView.findViewById(R.id.favorite);		
		holder.subtitle = convertView.findViewById(R.id.vod_date);
		holder.container = convertView.findViewById(R.id.vod_tag_layout);
		holder.badge = convertView.findViewById(R.id.vod_badge);
	}

	@SuppressLint("NewApi")
	public final void bindData(VodHolder holder, View convertView, int position) {
		VodProgram program = items.get(position);
		holder.title.setText(program.getName());
		// A status of "0" hides the icon, and "1" to "3" each pick a drawable and show it; any
		// other value changes nothing. A null status throws inside the try, the exception is
		// dropped, and binding carries on.
		try{
			 if(program.getStatus().equals("0")){
				 holder.statusIcon.setVisibility(View.GONE);
			 }
			 if(program.getStatus().equals("1")){
				holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.vod_status_collect));
				holder.statusIcon.setVisibility(View.VISIBLE);
			 }
			 if(program.getStatus().equals("2")){
				holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.vod_status_favorite));
				holder.statusIcon.setVisibility(View.VISIBLE);
			 }
			 if( program.getStatus().equals("3")){
				holder.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.vod_status_viewed));
				holder.statusIcon.setVisibility(View.VISIBLE);
			 }
		}catch(Exception e){
			e.getMessage();
		}
		// A fasttype of 1 shows the badge; every other value hides it.
		if(program.getFasttype() == 1){
			holder.badge.setVisibility(View.VISIBLE);
		}else{
			holder.badge.setVisibility(View.GONE);
		}
		Glide.with(context)
			.load(program.getLogo())
			.apply(imageOptions)
			.into(holder.cover);
		
		// The subtitle needs both parts and is hidden, without the yellow tag, if either is null;
		// for example, language "EN" and type "HD" give "EN/HD".
		if(program.getLanguagenew() == null || program.getTitletype() == null){
			holder.subtitle.setVisibility(View.GONE);
			holder.container.setBackground(null);
			return;
		}
		holder.subtitle.setText(program.getLanguagenew()+"/"+program.getTitletype());
		holder.container.setBackground(context.getResources().getDrawable(R.drawable.vod_status_yellow));
		holder.subtitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Swaps the list reference without notifying observers.
	 */
	public void setItems(List<VodProgram> items) {
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VodHolder holder = null;
		if (convertView == null) {
			holder = new VodHolder();
			convertView = inflater.inflate(R.layout.vod_grid_item, null);
			
			initViews(holder, convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (VodHolder) convertView.getTag();
		}
		
		bindData(holder, convertView, position);

		// The focus wrapper may be absent from the layout, hence the null checks; selection
		// enlarges it by 5% and raises it on Z.
		View wrapper = convertView.findViewById(R.id.focusBackground);
		if (position == selectedPosition) {
			if (wrapper != null) {
				wrapper.setBackgroundResource(R.drawable.bg_item_focused);
				wrapper.setScaleX(1.05f);
				wrapper.setScaleY(1.05f);
				wrapper.setTranslationZ(1.0f);
			}
			holder.title.setTextColor(context.getResources().getColor(android.R.color.white));

		} else {
			if (wrapper != null) {
				wrapper.setBackgroundResource(R.drawable.bg_item_normal);
				wrapper.setScaleX(1.0f);
				wrapper.setScaleY(1.0f);
				wrapper.setTranslationZ(0f);
			}
			holder.title.setTextColor(context.getResources().getColor(android.R.color.white));
		}
		return convertView;
	}
	
	public static class VodHolder {
		public ImageView cover;
		public TextView title;
		public ImageView statusIcon;
		public ImageView badge;
		public TextView subtitle;
		public LinearLayout container;
	}

}
