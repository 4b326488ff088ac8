/*
 * Binds GridTypeBean items into leanback rows inflated from item_group_main. The names KIDS and 4K
 * show only a left icon in the title view and are tagged kids and 4k. Any other name is shown as
 * text and tagged with the string null. Every title click is passed to the TitleClickListener
 * given at construction. ViewHolder looks up the title and OK text views once, when a row is
 * inflated, and its static getters hand them to onBindViewHolder.
 */
package com.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.calvemex.android.newhome.model.GridTypeBean;

import listener.TitleClickListener;

public class TitlePresenter extends Presenter {
    private Context mContext;
    private TitleClickListener mListener;


    public TitlePresenter(TitleClickListener mListener, Context mContext) {
        this.mListener = mListener;
        this.mContext = mContext;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_main, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type are skipped, and the row keeps whatever it showed before.
        if (item instanceof GridTypeBean) {
            ViewHolder vh = (ViewHolder) viewHolder;
            GridTypeBean tab = (GridTypeBean) item;
            // The name must not be null, because equals is called on it.
            final String name = tab.getName();
            if (name.equals("KIDS")) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.tv_kids_icon);// 获取drawable对象
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.getTitleView(vh).setCompoundDrawables(drawable, null, null, null);
                vh.getTitleView(vh).setText("");
                vh.getTitleView(vh).setTag("kids");
            } else if (name.equals("4K")) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.tv_4k_icon);// 获取drawable对象
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.getTitleView(vh).setCompoundDrawables(drawable, null, null, null);
                vh.getTitleView(vh).setText("");
                vh.getTitleView(vh).setTag("4k");
            } else {
                // The icon is cleared because a recycled row may still carry one from an earlier
                // KIDS or 4K binding.
                vh.getTitleView(vh).setCompoundDrawables(null, null, null, null);
                vh.getTitleView(vh).setText(name);
                // The tag is the four-letter string null, not a null reference.
                vh.getTitleView(vh).setTag("null");
            }
            // Only an isclass of 0 changes the OK view, blanking its text; other values leave its
            // text as it was.
            if (tab.getIsclass() == 0) {
                vh.getOkView(vh).setText("");
            }
            // A new listener is set on each bind. It reads mListener when the click happens and
            // does nothing if that is null.
            vh.getTitleView(vh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onTitleClick();
                    }
                }
            });
        }
    }

    public static TitleClickListener getListener(TitlePresenter presenter) {
        return presenter.mListener;
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
        private TextView mTvMainTitle;
        private TextView vOk;

        public ViewHolder(View view) {
            super(view);
            mTvMainTitle = view.findViewById(R.id.tv_title);
            vOk = view.findViewById(R.id.v_ok);
        }

        public static TextView getTitleView(ViewHolder holder) {
            return holder.mTvMainTitle;
        }

        public static TextView getOkView(ViewHolder holder) {
            return holder.vOk;
        }
    }
}
