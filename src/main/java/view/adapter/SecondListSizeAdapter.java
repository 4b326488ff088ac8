/*
 * Shows Second_list_Model names as rows. The selected row gets larger white text and a wider row;
 * the others get smaller grey text. It reuses SecondListAdapter's holder type and the second_list
 * layout. setSelectedPosition stores the index and redraws every visible row.
 */
package view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvemex.android.model.Second_list_Model;

import java.util.List;

public class SecondListSizeAdapter extends BaseListAdapter<Second_list_Model> {

    // 被选中的位置
    public int selectedPosition = -1;

    public SecondListSizeAdapter(Context context, List<Second_list_Model> items) {
        super(context, items);
    }

    public final void initViews(SecondListAdapter.SecondListHolder holder, View convertView) {
        holder.title = convertView.findViewById(R.id.second_title);
    }

    @SuppressLint("NewApi")
    public final void bindData(SecondListAdapter.SecondListHolder holder, int position) {
        Second_list_Model model = items.get(position);
        holder.title.setText(model.getName());
        // Text size 23 against 22 plus a brighter color mark the selected row; both branches set
        // both values so recycled rows are restyled.
        if (selectedPosition == position) {
            //被选中的item
            holder.title.setTextSize(23f);
            holder.title.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.title.setTextSize(22f);
            holder.title.setTextColor(Color.parseColor("#C8C8C8"));
        }

    }

    /**
     * Swaps the list without redrawing; setSelectedPosition or notifyDataSetChanged triggers the
     * refresh.
     */
    public void setItems(List<Second_list_Model> items) {
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondListAdapter.SecondListHolder holder = null;
        if (convertView == null) {
            holder = new SecondListAdapter.SecondListHolder();
            convertView = inflater.inflate(R.layout.second_list, null);
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondListAdapter.SecondListHolder) convertView.getTag();
        }

        bindData(holder, position);

        if (position == selectedPosition) {
            // Layout params are replaced on every bind: 250 by 80 for the selected row and 180 by
            // 80 otherwise, in raw pixels since no density scaling is applied.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(250,80));
        }else{
            convertView.setLayoutParams(new ViewGroup.LayoutParams(180,80));
        }
        return convertView;
    }
}
