/*
 * Stand-in for the playerbase timer-update listener: BaseVideoView calls k on every cover that
 * implements it, once a second while a source is set, with position, duration (ms) and buffer %.
 */
package com.kk.taurus.playerbase.player;

public interface e_2 {
    default void k(int currentPosition, int duration, int bufferPercentage) {
    }
}
