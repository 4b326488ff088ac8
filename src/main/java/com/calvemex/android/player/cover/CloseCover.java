/*
 * Cover subclass whose constructor passes a null context to BaseCover.
 */
package com.calvemex.android.player.cover;

import receiver.BaseCover;

public abstract class CloseCover extends BaseCover {

    protected CloseCover() {
        super(null);
    }

}
