/*
 * Locates torrent seed files under the app cache directory and lists files recursively by
 * modification time. Seed paths are always built as getCacheDir() followed by seedDir, which is
 * /btCache/seed.
 */
package app.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TorrentCache {
	
	public static String cacheDir = "/btCache";
	public static String seedDir = cacheDir + "/seed";
	/**
	 * 
	 * @param _context
	 * @return 种子文件路径
	 */
	public static List<String> listTorrentFiles(Context _context){
		File seedPath = new File(_context.getCacheDir() + seedDir);
		if (!seedPath.exists()){
			// A missing seed directory yields null, not an empty list.
			return null;
		}
		
		List<String> ret = null;
		if (seedPath.isDirectory()){
			File [] seedFiles = seedPath.listFiles();
			for (File f: seedFiles){
				if (f.isDirectory()){
					continue;
				}
				String fn = f.getName();
				if (!fn.endsWith(".torrent")){
					continue;
				}
				// The list is created only when the first match is found, so a directory with no
				// .torrent files also returns null.
				if (ret == null){
					ret = new ArrayList<String>();
				}
				ret.add(f.getPath());
			}
		}
		return ret;
					
	}
	/**
	 * 
	 * @param _context
	 * @param _filename: 种子文件名
	 * @return：完整的种子文件路径，如果不存在则返回null
	 */
	public static String getSeedFilePath(Context _context, String _filename){
		File seedFile = new File(_context.getCacheDir() + seedDir + "/" +_filename);
		if (seedFile.exists()){
			// Returns the path whenever anything exists there, whether a file or a directory.
			return seedFile.getPath();
		}
		return null;
	}
	
	/**
	 * Adds every non-directory file under _path to the caller's list, descending into
	 * subdirectories, and returns that same list. A _path that is not a directory adds nothing.
	 */
	public static List<File> collectFiles(String _path, List<File> _files) { 
        File root = new File(_path); 
        if (root.isDirectory()) { 
            File[] files = root.listFiles(); 
            for (File f : files) { 
            	if (f.isDirectory()){ //递归收集子目录中的文件
            		collectFiles(f.getAbsolutePath(), _files);
            	}else{
            		_files.add(f); 
            	}
            } 
        } 
        return _files; 
     } 
	/** 
	 * 将_filesPath下的文件（递归地）按最后修改时间由小到大排列
	 * @param _filesPath 
	 * @return 文件列表
	 */
	public static List<File> listFilesSortedByTime( String _filesPath) { 
        List<File> files = new ArrayList<File>(); 
        files = collectFiles(_filesPath, files); 
        if (files!=null && files.size()>0) { 
            // Sorts oldest first: the comparator orders by lastModified ascending and treats equal
            // times as equal.
            Collections.sort(files, new Comparator<File>() {
            	@Override
    			public int compare(File file, File newFile) {
    				if (file.lastModified() < newFile.lastModified()) {
    					return -1;
    				} else if (file.lastModified() == newFile.lastModified()) {
    					return 0;
    				} else {
    					return 1;
    				}
    			}
            }); 
        } 
        return files; 
	}
}
