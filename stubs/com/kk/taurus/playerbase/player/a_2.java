/*
 * Stand-in for the playerbase flag holder the app reads before playback: b is set once a network
 * that is neither wifi nor ethernet has been seen, a once the user chose to play on anyway.
 */
package com.kk.taurus.playerbase.player;

public class a_2 {
    public static boolean a;
    public static boolean b;
}
