/*
 * Keeps a horizontal list scrolling when right is pressed on its last attached item. When no
 * focusable view lies to the right inside the list, it scrolls so the next adapter position comes
 * into view and consumes the key. Other keys and actions take the normal path.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    private HorizontalRecyclerView.OnFirstUpListener mListener;
    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            int code = event.getKeyCode();
            if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
                View view = getFocusedChild();
                if (FocusFinder.getInstance().findNextFocus(this, view, View.FOCUS_RIGHT)==null){
                    // The key is consumed here without moving focus, so focus stays on the current
                    // item until a later right press finds the newly attached view.
                    scrollToPosition(getChildAdapterPosition(view)+1);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setFirstUpListener(OnFirstUpListener listener){
    }

    public interface OnFirstUpListener{

    }
}
