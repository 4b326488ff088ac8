/*
 * Computes lowercase hex MD5 digests of files and strings. md5OfFile memory-maps the file
 * read-only in chunks and keeps those mappings in the static fields mappedByteBuffer and
 * bufferCount, which every call overwrites.
 */
package app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 对文件进行md5校验
 */
public class FileMd5Utils {

	public static MappedByteBuffer[] mappedByteBuffer;
	public static int bufferCount;

	public static synchronized String md5OfFile(File file) {
		StringBuffer sb = null;
		try {
			char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'a', 'b', 'c', 'd', 'e', 'f' };

			FileInputStream fis = new FileInputStream(file);
			FileChannel channel = fis.getChannel();
			long size = channel.size();
			// FileChannel.map accepts at most Integer.MAX_VALUE bytes per region. For example, a
			// 5,000,000,000-byte file gives ceil(2.33) = 3 chunks of 2147483647, 2147483647 and
			// 705032706 bytes.
			bufferCount = (int) Math.ceil(size / (double) Integer.MAX_VALUE);
			mappedByteBuffer = new MappedByteBuffer[bufferCount];
			long offset = 0;
			long bufferSize = Integer.MAX_VALUE;
			for (int i = 0; i < bufferCount; i++) {
				if (size - offset >= Integer.MAX_VALUE) {
					bufferSize = Integer.MAX_VALUE;
				} else {
					bufferSize = size - offset;
				}
				mappedByteBuffer[i] = channel.map(
						FileChannel.MapMode.READ_ONLY, offset, bufferSize);
				offset += bufferSize;
			}
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			for (int i = 0; i < bufferCount; i++) {
				md5.update(mappedByteBuffer[i]);
			}
			fis.close();
			byte tmp[] = md5.digest();
			sb = new StringBuffer(tmp.length * 2);
			for (int i = 0, length = tmp.length; i < length; i++) {
				// Appends the high nibble, then the low nibble, so byte 0xAB gives 'a' then 'b'.
				sb.append(hexDigits[(0xF0 & tmp[i]) >> 4]);
				sb.append(hexDigits[0x0F & tmp[i]]);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return sb == null ? "" : sb.toString();

	}

	public static String md5OfString(String url) {
		if (url == null) {
			return "";
		}
		MessageDigest md;
		String finUrl = "";

		try {
			md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the digest of non-ASCII input depends
			// on it.
			byte[] md5 = md.digest(url.getBytes());
			for (int i = 0; i < md5.length; i++) {
				String tempStr = "";
				tempStr = Integer.toHexString(md5[i] & 0xff);
				// Pads single-digit values, so 0x0a gives 0a instead of a and the output stays 32
				// characters long.
				if (tempStr.length() == 1) {
					tempStr = "0" + tempStr;
				}
				finUrl += tempStr;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		return finUrl;
	}

}
