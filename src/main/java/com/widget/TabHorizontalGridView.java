/*
 * The home screen's tab row: a leanback HorizontalGridView declared in layout_new_home.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.HorizontalGridView;

public class TabHorizontalGridView extends HorizontalGridView {
    public TabHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
