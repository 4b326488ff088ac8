/*
 * Stand-in for the native BT engine's download states (cn.tordarel.DLBT.DLBT_DOWNLOAD_STATE),
 * used to log a stream's state by number.
 */
package cn.tordarel.DLBT;

public enum DLBT_DOWNLOAD_STATE {
    UNKNOWN, CHECKING, DOWNLOADING, PAUSED, FINISHED, ERROR;

    public static DLBT_DOWNLOAD_STATE fromInteger(int state) {
        return state >= 0 && state < values().length ? values()[state] : UNKNOWN;
    }
}
