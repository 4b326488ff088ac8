/*
 * Cover that also implements e_2 and TouchEventListener; its constructor passes a null context to
 * BaseCover.
 */
package com.calvemex.android.player.cover;

import com.kk.taurus.playerbase.player.e_2;

import receiver.BaseCover;

import touch.TouchEventListener;

public abstract class ControllerCover extends BaseCover implements e_2, TouchEventListener {

    protected ControllerCover() {
        super(null);
    }

}
