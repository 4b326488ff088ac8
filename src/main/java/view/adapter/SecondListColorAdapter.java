/*
 * Shows Second_list_Model names on the second_list_color layout and enlarges the selected row's
 * text. Every row is painted with one shared background color from selectedBackgroundColor,
 * whatever the selection. Rows are cached through SecondListAdapter's holder.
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

public class SecondListColorAdapter extends BaseListAdapter<Second_list_Model> {

    // 被选中的位置
    public int selectedPosition = -1;
    /**
     * Fully transparent by default in #AARRGGBB form; it must be a string Color.parseColor
     * accepts, or binding throws.
     */
    public String selectedBackgroundColor = "#00000000";
    public String textColor = "#FFFFFF";

    public SecondListColorAdapter(Context context, List<Second_list_Model> items) {
        super(context, items);
    }

    private void initViews(SecondListAdapter.SecondListHolder holder, View convertView) {
        holder.title = convertView.findViewById(R.id.second_title);
    }

    @SuppressLint("NewApi")
    public final void bindData(SecondListAdapter.SecondListHolder holder, int position, View convertView) {
        Second_list_Model model = items.get(position);
        holder.title.setText(model.getName());

        convertView.setBackgroundColor(Color.parseColor(selectedBackgroundColor));
        // Text size 24 against 20 is the only mark of selection.
        if (position == selectedPosition) {
            holder.title.setTextSize(24f);
        }else{
            holder.title.setTextSize(20f);
        }

    }

    public void setItems(List<Second_list_Model> items) {
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        super.notifyDataSetChanged();
    }

    /**
     * Does not redraw, so the new color appears on rows as they are next bound, for example after
     * setSelectedPosition.
     */
    public void setSelectedBackgroundColor(String color){
        selectedBackgroundColor = color;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondListAdapter.SecondListHolder holder = null;
        if (convertView == null) {
            holder = new SecondListAdapter.SecondListHolder();
            convertView = inflater.inflate(R.layout.second_list_color, null);
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondListAdapter.SecondListHolder) convertView.getTag();
        }

        // convertView is passed so bindData can set the row background.
        bindData(holder, position, convertView);

        return convertView;
    }
}
