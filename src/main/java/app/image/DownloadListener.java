/*
 * Outcome of a FileDownloadTask download.
 */
package app.image;

public interface DownloadListener {
    void onSuccess(String path);

    void onFailure(String error);
}
