/*
 * Callback interface through which a progress amount is reported as a long.
 */
package app.utils;

public interface ProgressListener {
	   void onProgress(long progress);
}
