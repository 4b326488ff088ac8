/*
 * Stand-in for the native BT engine (cn.tordarel.DLBT.TordarelBT): no downloader exists here, so
 * tracker and HTTP-seed changes do nothing and a downloader has no info.
 */
package cn.tordarel.DLBT;

public class TordarelBT {
    public int DLBT_DownloaderRemoveAllTracker(long handle) {
        return -1;
    }

    public int DLBT_DownloaderAddTracker(long handle, String url, int type) {
        return -1;
    }

    public DOWNLOADER_INFO DLBT_GetDownloaderInfo(long handle) {
        return null;
    }

    public int DLBT_DownloaderRemoveHttpDownload(long handle, String url) {
        return -1;
    }

    public int DLBT_DownloaderSetMaxSessionPerHttp(long handle, int max) {
        return -1;
    }

    public int DLBT_DownloaderAddHttpDownload(long handle, String url) {
        return -1;
    }
}
