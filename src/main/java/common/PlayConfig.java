package common;

/** Live-TV player settings shared across screens. */
public class PlayConfig {
    /** Whether DPAD up/down are locked in the player (saved as "pip_statue"). */
    public static boolean pipStatus;
    /** Stream type of the P2P engine: 0 takes its "http" address, any other its "hls" one. */
    public static int streamType;
}
