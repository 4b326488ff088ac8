/*
 * Base of the TV player covers. It names the cover's requests to the player (play, pause, seek,
 * zoom, speed, audio track, receiver events), tells the cover when its view joins the player's
 * window (onPlayerBound) and leaves it (onDetach), and turns remote keys that reach the player,
 * while no view of the cover holds focus, into calls: centre (onCenterKeyEvent), left/right
 * (onLeftRightKeyEvent), up/down (onUpDownKeyEvent), back and menu; the boolean is true on key
 * down.
 */
package tv.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import player.PlayerStateGetter;
import receiver.BaseCover;
import receiver.GroupValue;

public abstract class PlayerCoverBase extends BaseCover {
    private boolean keyEnabled = true;

    public PlayerCoverBase(Context context) {
        super(context);
    }

    public abstract View createView(Context context);

    @Override
    public View onCreateCoverView(Context context) {
        return createView(context);
    }

    @Override
    public void onCoverAttachedToWindow() {
        onPlayerBound();
    }

    @Override
    public void onCoverDetachedToWindow() {
        onDetach();
    }

    public void onPlayerBound() {
    }

    public void onDetach() {
    }

    @Override
    public void onErrorEvent(int errorCode, Bundle bundle) {
        onPlayerError(errorCode, bundle);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        onCoverEvent(eventCode, bundle);
    }

    public void onPlayerError(int errorCode, Bundle bundle) {
    }

    public void onCoverEvent(int eventCode, Bundle bundle) {
    }

    public Object getTag() {
        return getClass().getSimpleName();
    }

    public PlayerStateGetter getPlayer() {
        return getPlayerStateGetter();
    }

    public GroupValue getDataStore() {
        return getGroupValue();
    }

    public void postEvent(int eventCode, Bundle bundle) {
        notifyReceiverEvent(eventCode, bundle);
    }

    public void play(Bundle bundle) {
        requestResume(bundle);
    }

    public void pause(Bundle bundle) {
        requestPause(bundle);
    }

    /** int_data: the position to seek to, in ms. */
    public void seekTo(Bundle bundle) {
        requestSeek(bundle);
    }

    public void selectAudioTrack(Bundle bundle) {
        requestAudioTrack(bundle);
    }

    public void selectZoom(Bundle bundle) {
        requestZoom(bundle);
    }

    public void selectSpeed(Bundle bundle) {
        requestSpeed(bundle);
    }

    public void setKeyEnabled(boolean keyEnabled) {
        this.keyEnabled = keyEnabled;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        if (!keyEnabled || getView() == null || getView().hasFocus()) return false;
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                onCenterKeyEvent(down, event);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                onLeftRightKeyEvent(down, event);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                onUpDownKeyEvent(down, event);
                return true;
            case KeyEvent.KEYCODE_BACK:
                onBackKeyEvent(down, event);
                return true;
            case KeyEvent.KEYCODE_MENU:
                onMenuKeyEvent(down, event);
                return true;
        }
        return false;
    }

    public void onCenterKeyEvent(boolean keyDown, KeyEvent keyEvent) {
    }

    public void onLeftRightKeyEvent(boolean keyDown, KeyEvent keyEvent) {
    }

    public void onUpDownKeyEvent(boolean keyDown, KeyEvent keyEvent) {
    }

    public void onBackKeyEvent(boolean keyDown, KeyEvent keyEvent) {
    }

    public void onMenuKeyEvent(boolean keyDown, KeyEvent keyEvent) {
    }
}
