/*
 * Binds VodBean.DataBean items into vod_cell_app_layout cells. Each cell shows the name and grade
 * text, shows or hides two tag views based on the multitrack and subtitle fields, and loads the
 * poster with Glide using the iptv_default_bg drawable. Any exception during binding is printed,
 * and the cell stays partly bound.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.evpadv5.R;
import com.bumptech.glide.Glide;
import com.kk.taurus.playerbase.entity.VodBean;
import com.owen.adapter.CommonRecyclerViewAdapter;
import com.owen.adapter.CommonRecyclerViewHolder;

public  class VodListAdapter  extends CommonRecyclerViewAdapter<VodBean.DataBean> {
    public VodListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder holder, VodBean.DataBean data, int position) {
        try {
            holder.getHolder().setText(R.id.tv_name, data.getName());
            holder.getHolder().setText(R.id.tv_grade, data.getGrade());

            // The multitrack tag is shown when the field is "1" and hidden otherwise.
            if("1".equals(data.getIsmultitrack())){
                holder.getHolder().setVisibility(R.id.tv_multitrack,View.VISIBLE);
            }else{
                holder.getHolder().setVisibility(R.id.tv_multitrack,View.GONE);
            }

            // The subtitle tag is visible only when subtitleids is not empty.
            if(!TextUtils.isEmpty(data.getSubtitleids())){
                holder.getHolder().setVisibility(R.id.tv_subtitle,View.VISIBLE);
            }else{
                holder.getHolder().setVisibility(R.id.tv_subtitle,View.GONE);
            }
            // The poster view is looked up on every bind rather than cached in the holder.
            ImageView iv = holder.getHolder().getView(R.id.iv_poster);

            Glide.with(mContext).load(data.getIconUrl()).placeholder(R.drawable.iptv_default_bg).into(iv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int getItemLayoutId(int viewType) {
        return  R.layout.vod_cell_app_layout;
    }
}
