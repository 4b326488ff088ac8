/*
 * Shows BaseMenuItem entries in two layouts chosen by isWithIcon, both given a width of iconWidth.
 * Icon items show the item's drawable to the left of the title. Plain items are activated when a
 * Pair of their position and title equals any of six selection pairs set through the setters. Each
 * bound view's key listener consumes DPAD_LEFT at position 0 and logs the position for every other
 * key.
 */
package playlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.BaseMenuItem;
import app.network.Config;

import com.bx.live.widget.DrawableCenterTextView;
import com.owen.R;
import com.owen.adapter.CommonRecyclerViewAdapter;
import com.owen.adapter.CommonRecyclerViewHolder;

public class IconItemAdapter<K extends BaseMenuItem> extends CommonRecyclerViewAdapter {
    public int iconWidth;
    /**
     * Each pair is (position, title); a null pair never matches, and several can be set at once,
     * so more than one row can show as activated.
     */
    public Pair<Integer, String> audioTrackPair;
    public Pair<Integer, String> subtitlePair;
    public Pair<Integer, String> linePair;
    public Pair<Integer, String> episodePair;
    public Pair<Integer, String> zoomPair;
    public Pair<Integer, String> speedPair;

    public IconItemAdapter(Context mContext, int iconWidth) {
        super(mContext);
        this.iconWidth = iconWidth;
    }

    public boolean isPairSelected(Pair<Integer, String> pair) {
        // Pair.equals compares both members, so (3, "HD") does not match a stored (4, "HD").
        if (audioTrackPair != null && pair.equals(audioTrackPair)) {
            return true;
        }
        if (subtitlePair != null && pair.equals(subtitlePair)) {
            return true;
        }
        if (linePair != null && pair.equals(linePair)) {
            return true;
        }
        if (zoomPair != null && pair.equals(zoomPair)) {
            return true;
        }
        if (episodePair != null && pair.equals(episodePair)) {
            return true;
        }
        return speedPair != null && pair.equals(speedPair);
    }

    public void setSelectedLine(Pair<Integer, String> linePair) {
        this.linePair = linePair;
    }

    public void setSelectedSpeed(Pair<Integer, String> speedPair) {
        this.speedPair = speedPair;
    }

    public void setSelectedAudioTrack(Pair<Integer, String> audioTrackPair) {
        this.audioTrackPair = audioTrackPair;
    }

    public void setSelectedEpisode(Pair<Integer, String> episodePair) {
        this.episodePair = episodePair;
    }

    public void setSelectedSubtitle(Pair<Integer, String> subtitlePair) {
        this.subtitlePair = subtitlePair;
    }

    public void setSelectedZoom(Pair<Integer, String> zoomPair) {
        this.zoomPair = zoomPair;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // getItemViewType yields 1 for icon items and 2 otherwise; 1 maps to item_icon_bit and any
        // other value maps to item_icon.
        return viewType == 1 ? R.layout.item_icon_bit : R.layout.item_icon;
    }


    @Override
    public int getItemViewType(int position) {
        // The cast expects every data entry to be a BaseMenuItem.
        return ((BaseMenuItem) getItem(position)).isWithIcon() ? 1 : 2;
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder commonRecyclerViewHolder, Object item, final int position) {
        final BaseMenuItem data = (BaseMenuItem) item;
        if (data.isWithIcon()) {
            final LinearLayout layout = commonRecyclerViewHolder.getHolder().getView(R.id.item_icon_bit_layout);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = iconWidth;
            layout.setLayoutParams(params);
            final DrawableCenterTextView mTitle = commonRecyclerViewHolder.getHolder().getView(R.id.title);
            mTitle.setText(data.getTitle());
            // A resId of 0 clears the drawable a recycled row may still show.
            if (data.getResId() != 0) {
                Drawable drawable = mContext.getResources().getDrawable(data.getResId());
                // The bounds run from 5,5 to the drawable's minimum width and height, so a 40 by
                // 40 minimum is drawn in a 35 by 35 box.
                drawable.setBounds(5, 5, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTitle.setCompoundDrawables(drawable, null, null, null);
                mTitle.setCompoundDrawablePadding(10);
            } else {
                mTitle.setCompoundDrawables(null, null, null, null);
            }
        } else {
            final LinearLayout layout = commonRecyclerViewHolder.getHolder().getView(R.id.item_icon_layout);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = iconWidth;
            layout.setLayoutParams(params);
            final TextView mTitle = commonRecyclerViewHolder.getHolder().getView(R.id.title);
            mTitle.setText(data.getTitle());
            // Position is part of the key, so the same title at another position does not count as
            // selected.
            final Pair<Integer, String> pair = new Pair<>(position, data.getTitle());
            layout.setActivated(isPairSelected(pair));
        }
        // The listener is set on the convert view for both layouts. At position 0, DPAD_LEFT
        // returns true for both key down and key up, so the key is consumed there. Every other key
        // is logged and returns false.
        commonRecyclerViewHolder.getHolder().getConvertView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true;
                }
                Config.logMessage("position=" + position);
                return false;
            }
        });
    }
}
