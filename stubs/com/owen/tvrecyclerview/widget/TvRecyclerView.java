/*
 * Stands in for owen's TvRecyclerView (com.owen.tvrecyclerview.widget.TvRecyclerView), not served: a
 * RecyclerView for the D-pad. The item that gains focus is reported selected (the one before it
 * pre-selected), a click on an item is reported, a D-pad key that would leave the list goes to the
 * in-border listener, setSpacingWithMargins spaces the items and setSelectedItemAtCentered scrolls a
 * selected item to the middle. The focus-change listener hears focus entering or leaving the list as a
 * whole. Items are the focus stops: an item with no focusable view in it is made focusable. The layout
 * manager comes from the layout through RecyclerView's own attributes (app:layoutManager,
 * app:spanCount, android:orientation: e.g. a GridLayoutManager of 4 columns), else a vertical list.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnInBorderKeyEventListener {
        /** direction is one of View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT, FOCUS_DOWN; true consumes the key. */
        boolean onInBorderKeyEvent(int direction, View focused);
    }

    private OnItemListener itemListener;
    private OnInBorderKeyEventListener borderListener;
    private OnFocusChangeListener focusListener;
    private boolean selectedItemAtCentered;
    private boolean focusInside;
    private View selectedView;
    private final Rect spacing = new Rect();
    private boolean spacingAdded;
    private final ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener = (oldFocus, newFocus) -> {
        boolean inside = isInside(newFocus);
        if (inside != focusInside) {
            focusInside = inside;
            if (focusListener != null) focusListener.onFocusChange(this, inside);
        }
    };

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        borderListener = listener;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        selectedItemAtCentered = centered;
    }

    /** Leaves verticalSpacing between rows and horizontalSpacing between columns (pixels). */
    public void setSpacingWithMargins(int verticalSpacing, int horizontalSpacing) {
        spacing.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing - horizontalSpacing / 2,
                verticalSpacing - verticalSpacing / 2);
        if (spacingAdded) {
            invalidateItemDecorations();
            return;
        }
        spacingAdded = true;
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(spacing);
            }
        });
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    private boolean isInside(View view) {
        if (view == this) return true;
        for (ViewParent p = view == null ? null : view.getParent(); p != null; p = p.getParent()) {
            if (p == this) return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (!child.hasFocusable()) child.setFocusable(true);
        child.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onItemClick(this, v, getChildAdapterPosition(v));
        });
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        if (child == selectedView) selectedView = null;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != selectedView || !focusInside) {
            View previous = selectedView;
            selectedView = child;
            if (itemListener != null) {
                if (previous != null && previous != child) {
                    itemListener.onItemPreSelected(this, previous, getChildLayoutPosition(previous));
                }
                itemListener.onItemSelected(this, child, getChildLayoutPosition(child));
            }
        }
        if (selectedItemAtCentered) {
            if (getLayoutManager().canScrollHorizontally()) {
                smoothScrollBy(child.getLeft() + child.getWidth() / 2 - getWidth() / 2, 0);
            } else {
                smoothScrollBy(0, child.getTop() + child.getHeight() / 2 - getHeight() / 2);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) return true;
        if (borderListener == null || event.getAction() != KeyEvent.ACTION_DOWN) return false;
        int direction;
        boolean canScroll;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = FOCUS_LEFT;
                canScroll = canScrollHorizontally(-1);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = FOCUS_RIGHT;
                canScroll = canScrollHorizontally(1);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = FOCUS_UP;
                canScroll = canScrollVertically(-1);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = FOCUS_DOWN;
                canScroll = canScrollVertically(1);
                break;
            default:
                return false;
        }
        View focused = findFocus();
        return focused != null && !canScroll && FocusFinder.getInstance().findNextFocus(this, focused, direction) == null
                && borderListener.onInBorderKeyEvent(direction, focused);
    }
}
