/*
 * Builds the receiver group a player screen starts with: the error cover, which reports network
 * and playback errors, retries, and arms the non-wifi choice dialog.
 */
package group;

import android.content.Context;

import com.calvemex.android.player.cover.ErrorCover;

import receiver.ReceiverGroup;

public final class ReceiverGroupBuilder {
    private static final ReceiverGroupBuilder INSTANCE = new ReceiverGroupBuilder();

    public static ReceiverGroupBuilder getInstance() {
        return INSTANCE;
    }

    public ReceiverGroup build(Context context) {
        ReceiverGroup group = new ReceiverGroup();
        group.addReceiver("error_cover", new ErrorCover(context));
        return group;
    }
}
