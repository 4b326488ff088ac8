/*
 * Stand-in for the playerbase timer-update listener: BaseVideoView calls onTimerUpdate on every cover
 * that implements it, once a second while a source is set, with position, duration (ms) and buffer %.
 */
package com.kk.taurus.playerbase.player;

public interface OnTimerUpdateListener {
    default void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
    }
}
