/*
 * Binder for CloseCover that looks up the required close_icon view in the source layout and casts
 * it to ImageView. Butter Knife's helpers throw when that view is missing or has another type.
 */
package com.calvemex.android.player.cover;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvemex.android.player.R;

public class CloseCover_ViewBinding implements Unbinder {

    public CloseCover_ViewBinding(final CloseCover target, View source) {
        ImageView closeIcon = Utils.castView(Utils.findRequiredView(source, R.id.close_icon, "field 'mCloseIcon' and method 'onViewClick'"),
                R.id.close_icon, "field 'mCloseIcon'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }

}
