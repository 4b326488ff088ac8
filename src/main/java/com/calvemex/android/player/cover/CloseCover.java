/*
 * Cover subclass whose constructor passes a null context to BaseCover.
 */
package com.calvemex.android.player.cover;

import receiver.BaseCover;

public class CloseCover extends BaseCover {

    protected CloseCover() {
        super(null);
    }

}
