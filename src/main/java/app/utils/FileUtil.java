/*
 * Deletes the P2P engine's files: a torrent's data (a file or a folder) and its seed file.
 */
package app.utils;

import java.io.File;

public class FileUtil {
    /** Deletes the file or directory tree at path; true when nothing is left there. */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    /** Deletes a .torrent seed file. */
    public static boolean deleteSeed(String path) {
        return delete(new File(path));
    }

    /** Drops the temporary file of a finished speed-test download. */
    public static void cacheFile(String fileName) {
        deleteFile(fileName);
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        return f.delete() || !f.exists();
    }
}
