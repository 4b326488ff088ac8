/*
 * Grid layout manager whose smooth scrolls end by focusing the item they scrolled to.
 * smoothScrollToPosition creates a PositionSmoothScroller, which gets its direction from
 * getScrollVector. When scrolling stops, TargetSmoothScroller.onStop requests focus on the target
 * view.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class TvGridLayoutManager extends GridLayoutManager {

    public TvGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

   /**
    * Public entry point, so that PositionSmoothScroller can reuse the grid's own vector
    * calculation for a target position.
    */
   public PointF getScrollVector(int targetPosition){
        return super.computeScrollVectorForPosition(targetPosition);
   }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new PositionSmoothScroller(this, recyclerView.getContext());
        //设置滑动的位置
        scroller.setTargetPosition(position);
        //开始滑动
        startSmoothScroll(scroller);
    }




    /**
     * Declared as an inner class, not static, so each instance is bound to a TvGridLayoutManager
     * and subclasses must be built through one.
     */
    public abstract class TargetSmoothScroller extends LinearSmoothScroller {


        public TargetSmoothScroller(Context context) {
            super(context);
        }


        @Override
        public void onStop() {
            super.onStop();
            //滑动停止的时候，获取目标View，让它获取焦点
            View view = findViewByPosition(getTargetPosition());
            // If the target is not attached when the scroll stops, no view takes focus.
            if (view != null) {
                view.requestFocus();
            }

            super.onStop();
        }
    }


}
