/*
 * Shows Second_list_Model names as text rows. bindData gives the selected row larger text and
 * plays a short scale animation on it. Rows are cached through SecondListHolder, which the size
 * and color adapters also use.
 */
package view.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvemex.android.model.Second_list_Model;

import java.util.List;

public class SecondListAdapter extends BaseListAdapter<Second_list_Model> {

    // 被选中的位置
    public int selectedPosition = -1;

    public SecondListAdapter(Context context, List<Second_list_Model> items) {
        super(context, items);
    }

    private void initViews(SecondListHolder holder, View convertView) {
        holder.title = convertView.findViewById(R.id.second_title);
    }

    @SuppressLint("NewApi")
    private void bindData(SecondListHolder holder, int position) {
        Second_list_Model model = items.get(position);
        holder.title.setText(model.getName());

        // The selected row uses text size 25 against 22. Its 1.0 to 1.01 scale animation runs each
        // time that row is bound, including on redraws.
        if (selectedPosition == position) {
            //被选中的item
            holder.title.setTextSize(25f);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(holder.title,"scaleX",1.0f,1.01f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(holder.title,"scaleY",1.0f,1.01f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animatorX,animatorY);
            set.start();
        }else {
            holder.title.setTextSize(22f);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondListHolder holder = null;
        if (convertView == null) {
            holder = new SecondListHolder();
            convertView = inflater.inflate(R.layout.second_list, null);
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondListHolder) convertView.getTag();
        }

        // Binding happens after the holder is resolved, so both new and recycled rows get the
        // current text and size.
        bindData(holder, position);

        return convertView;
    }

    /**
     * Public and static so the other second-list adapters can create it and reuse it as their tag
     * holder.
     */
    public static class SecondListHolder {
        public TextView title;
    }
}
