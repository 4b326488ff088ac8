/*
 * Stand-in for the playerbase flag holder the app reads before playback: seen is set once a network
 * that is neither wifi nor ethernet has been seen, playConfirmed once the user chose to play on anyway.
 */
package com.kk.taurus.playerbase.player;

public class MobileNetwork {
    public static boolean playConfirmed;
    public static boolean seen;
}
