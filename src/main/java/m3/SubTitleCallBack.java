/*
 * Receives the subtitle adjust panel's choices: a new time offset in milliseconds, or a move of
 * the subtitle line up (true) or down (false).
 */
package m3;

public interface SubTitleCallBack {
    void onTimeOffsetChanged(long offsetMs);

    void onAdjustPosition(boolean up);
}
