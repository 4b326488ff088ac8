/*
 * Formats a byte count as B, KB, or M followed by KB.
 */
package app.utils;

public class FileSizeFormatter {
	/**
	 * For example, 2048 gives k=2 and m=0, so the result is 2KB. 1572864 gives k=1536, which
	 * splits into m=1 and k=512, so the result is 1M512KB.
	 */
	public static String formatSize( long size ){
    	long k = size / 1024;  //kb
    	if( k > 0 ){
    		size = size % 1024;
    	}
    	long m = k / 1024; //M
    	if( m > 0 ){
    		k = k % 1024;
    	}
        if( k == 0 && m == 0 ){
        	return String.valueOf(size) + "B";
        }
        if( m==0 ){
        	return String.valueOf(k) + "KB";
        }
    	return String.valueOf(m) + "M" + String.valueOf(k) + "KB";
	}
}
