/*
 * Stand-in for the native BT engine's downloader info record (cn.tordarel.DLBT.DOWNLOADER_INFO).
 */
package cn.tordarel.DLBT;

public class DOWNLOADER_INFO {
    public String infoHash;
}
