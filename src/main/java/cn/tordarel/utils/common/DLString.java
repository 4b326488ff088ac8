/*
 * Constants of the P2P engine's use: the local port of its control and play server, and the
 * preference key of the device's network IP.
 */
package cn.tordarel.utils.common;

public class DLString {
    public static int serverPort = 6868;
    public static String networkIP = "networkIP";
}
