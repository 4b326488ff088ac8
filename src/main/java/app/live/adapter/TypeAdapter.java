/*
 * Shows TypeBean categories in list_item_type rows, splitting a name around '/' or '&' into a
 * title and a subtitle. Two independent positions are tracked: selectedPosition drives the row's
 * activated state and checkedPosition shows its indicator. setCheckedPosition redraws at once,
 * while setSelectedPosition only stores the value, so the activated state changes on the next
 * getView pass. Rows are recycled through a holder kept in the view's tag.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.live.model.TypeBean;
import com.calvemex.android.iptv.arb.film.R;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
    public List<TypeBean> types;
    public Context context;
    /**
     * Both positions start at -1, which matches no row until a setter is called.
     */
    public int selectedPosition = -1;
    public int checkedPosition = -1;

    public TypeAdapter(List<TypeBean> types, Context context) {
        this.types = types;
        this.context = context;
    }

    public void setCheckedPosition(int position){
        this.checkedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;

        if (convertView == null) {
            holder = new TypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_type, parent, false);
            holder.setTitleText(convertView.findViewById(R.id.titleText));
            holder.setSubtitleText(convertView.findViewById(R.id.subtitleText));
            holder.setIndicatorView(convertView.findViewById(R.id.active_indicator));
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }

        // Names like "Title/Subtitle" or "Title&Subtitle" are shown on two lines
        String typeName = types.get(position).getName();
        // The empty default sends a name with neither separator to the single-line branch.
        String[] typeParts = new String[0];
        // '/' is checked first, so 'A/B&C' splits into 'A' and 'B&C'.
        if (typeName.contains("/")) {
            typeParts = typeName.split("/");
        } else if (typeName.contains("&")) {
            typeParts = typeName.split("&");
        }

        // Only an exact two-part split is used. 'News/Sport' gives title 'News' and subtitle
        // 'Sport'. 'A/B/C' has three parts, and 'A/' loses its trailing empty string and has one
        // part, so both show the whole name on one line.
        if (typeParts.length == 2) {
            holder.getTitleText().setText(typeParts[0]);
            holder.getSubtitleText().setText(typeParts[1]);
            holder.getSubtitleText().setVisibility(View.VISIBLE);
        } else {
            holder.getTitleText().setText(typeName);
            // Hiding the subtitle here also clears one left visible by a recycled two-line row.
            holder.getSubtitleText().setVisibility(View.GONE);
        }

        boolean isSelected = selectedPosition == position;
        convertView.setActivated(isSelected);

        if(checkedPosition == position){
            holder.getIndicatorView().setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout doesn't
            // move when the checked row changes.
            holder.getIndicatorView().setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class TypeViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public View indicatorView;

        public TextView getTitleText() {
            return titleText;
        }

        public void setTitleText(TextView titleText) {
            this.titleText = titleText;
        }

        public TextView getSubtitleText() {
            return subtitleText;
        }

        public void setSubtitleText(TextView subtitleText) {
            this.subtitleText = subtitleText;
        }

        public View getIndicatorView(){return indicatorView;}

        public void setIndicatorView(View indicatorView){this.indicatorView = indicatorView;}
    }
}
