/*
 * Cover that also implements OnTimerUpdateListener and TouchEventListener; its constructor passes a null context to
 * BaseCover.
 */
package com.calvemex.android.player.cover;

import com.kk.taurus.playerbase.player.OnTimerUpdateListener;

import receiver.BaseCover;

import touch.TouchEventListener;

public abstract class ControllerCover extends BaseCover implements OnTimerUpdateListener, TouchEventListener {

    protected ControllerCover() {
        super(null);
    }

}
