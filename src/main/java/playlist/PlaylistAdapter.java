/*
 * Shows BaseMenuItem entries as square cells of itemWidth and marks the selected cell as
 * activated. The selection is held either as an item, matched by identity or by equal non-empty
 * CliList URLs, or as a title string when no item is set; setSelectedItem and setSelectedTitle
 * switch between the two. Each cell's key listener reports D-pad moves off the left column or top
 * row to the PlaylistListener.
 */
package playlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.menu.BaseMenuItem;
import c6.PlaylistListener;

import com.kk.taurus.playerbase.entity.ContentInfo;
import com.owen.R;
import com.owen.adapter.CommonRecyclerViewAdapter;
import com.owen.adapter.CommonRecyclerViewHolder;

import java.util.List;

public class PlaylistAdapter<K extends BaseMenuItem> extends CommonRecyclerViewAdapter {
    public int itemWidth;
    public List datas;
    public PlaylistListener listener;
    public String selectedTitle = "001";
    public BaseMenuItem selectedItem;


    public PlaylistAdapter(Context mContext, int itemWidth, PlaylistListener listener) {
        super(mContext);
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    public List getDatas() {
        return datas;
    }

    public final boolean isSelected(BaseMenuItem data) {
        if (data == null) {
            return false;
        }
        // Once selectedItem is set, the title is never consulted, even for items that are not
        // CliList.
        if (selectedItem != null) {
            if (data == selectedItem) {
                return true;
            }
            if (data instanceof ContentInfo.CliList && selectedItem instanceof ContentInfo.CliList) {
                final String left = ((ContentInfo.CliList) data).getUrl();
                final String right = ((ContentInfo.CliList) selectedItem).getUrl();
                // Two CliList entries whose URLs are null or empty never match, so blank entries
                // are not all marked together.
                return !TextUtils.isEmpty(left) && !TextUtils.isEmpty(right) && left.equals(right);
            }
            return false;
        }
        return selectedTitle != null && selectedTitle.equals(data.getTitle());
    }

    public final boolean onItemKey(int position, View v, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // The checks assume ten cells per row: positions 0, 10, 20 form the first column and 0
            // to 9 the first row. For example, position 20 with DPAD_LEFT calls onLeftEdge(true)
            // and consumes the key, while position 21 falls through. Only ACTION_DOWN is handled;
            // the matching key up returns false.
            if ((position) % 10 == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (listener != null)
                    listener.onLeftEdge(true);
                // The key is consumed even when no listener is set, so the default handling never
                // sees this move.
                return true;
            }
            if (position < 10 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (listener != null)
                    listener.onTopEdge();
                return true;
            }
        }
        return false;
    }

    public void setSelectedTitle(String title) {
        this.selectedTitle = title;
        // Clearing selectedItem makes isSelected fall back to matching by title.
        selectedItem = null;
    }

    public void setSelectedItem(BaseMenuItem selectedItem) {
        this.selectedItem = selectedItem;
        // A null item leaves selectedTitle unchanged, so isSelected then matches whatever title
        // was set before.
        if (selectedItem != null) {
            this.selectedTitle = selectedItem.getTitle();
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_playlist;
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder commonRecyclerViewHolder, Object item, final int position) {
        final BaseMenuItem data = (BaseMenuItem) item;
        final LinearLayout layout = commonRecyclerViewHolder.getHolder().getView(R.id.rl_container);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Width and height both take itemWidth, which makes every cell square.
        params.width = params.height = itemWidth;
        layout.setLayoutParams(params);
        final AppCompatTextView mTitle = commonRecyclerViewHolder.getHolder().getView(R.id.title);
        mTitle.setText(data.getTitle());
        layout.setOnKeyListener((v, keyCode, event) -> onItemKey(position, v, keyCode, event));
        layout.setActivated(isSelected(data));
    }

    @Override
    public void setDatas(List datas) {
        super.setDatas(datas);
        // Keeps the same list that was handed to the superclass, so getDatas returns it.
        this.datas = datas;
    }
}
