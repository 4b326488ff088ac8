/*
 * Binder for ControllerCover that looks up the required top_container view in the source layout.
 * findRequiredView throws when that id is absent.
 */
package com.calvemex.android.player.cover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvemex.android.player.R;

public class ControllerCover_ViewBinding implements Unbinder {

    public ControllerCover_ViewBinding(final ControllerCover target, View source) {
        Utils.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }

}
