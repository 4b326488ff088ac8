/*
 * Finds a device hardware address and caches it in the static cacheMac. getMacAddress tries
 * sources in a fixed order: the eth0 sysfs file, then the wlan0 address read through a shell cat,
 * then the wlan0 network interface, then a one-line file in external storage. It normalises the
 * result to lowercase hex with no separators. getWlanMacAddress is the only writer of that storage
 * file, so the file fallback has content only after an earlier wlan0 lookup succeeded.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 获取设备mac地址并进行缓存
 */
public class DeviceMacUtils {
	/**
	 * Root of public external storage with a trailing slash; the file named by macFileName lives
	 * directly in it.
	 */
	public static String storageDir = Environment
			.getExternalStoragePublicDirectory("") + "/";
	public static String macFileName = "DevicMac";
	/**
	 * Set by the first getMacAddress call and returned unchanged by every later call.
	 */
	public static String cacheMac = null;
	
	public static String getMacAddress() {
		String macString = "";
		if (!TextUtils.isEmpty(cacheMac)) {
			return cacheMac;
		}
		try {
			String filePath = "/sys/class/net/eth0/address";
			FileInputStream fis_mac = new FileInputStream(filePath);
			byte[] buffer_mac = new byte[17];
			// Reads at most 17 bytes, the length of six colon-separated hex pairs, so a trailing
			// newline is not included.
			fis_mac.read(buffer_mac, 0, 17);
			macString = new String(buffer_mac);
			fis_mac.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (macString.equals("") || macString == "") {
				macString = readWlanAddressFromShell();
			}
			if (macString.equals("") || macString == "") {
				macString = getWlanMacAddress();
			}
			if (macString.equals("") || macString == "") {
				macString = readCachedMacFile();
			}
			// Separators are removed, so 0A:1B:2C:3D:4E:5F becomes 0A1B2C3D4E5F before
			// lowercasing.
			if (macString.contains(":")) {
				macString = macString.replace(":", "").trim();
			}
			if (macString.contains("-")) {
				macString = macString.replace("-", "").trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null and empty results are both replaced by a fixed default, so this method never
		// returns null or an empty string.
		if (TextUtils.isEmpty(macString)) {
			cacheMac = "020000000000";//默认值
		} else {
			cacheMac = macString.toLowerCase();
		}
		return cacheMac;
	}

	/**
	 * Uses the same source chain as getMacAddress but keeps separators and skips cacheMac. An
	 * IOException on eth0 goes straight to the shell lookup.
	 */
	public static String readMacAddressFallback() {
		
		String macString = "";
		try {
			String filePath = "/sys/class/net/eth0/address";
			FileInputStream fis_mac = new FileInputStream(filePath);
			byte[] buffer_mac = new byte[17];
			fis_mac.read(buffer_mac, 0, 17);
			macString = new String(buffer_mac);
			fis_mac.close();
		} catch (IOException e) {
			e.printStackTrace();
			macString = readWlanAddressFromShell();
		}
		if (macString.equals("") || macString == "") {
			macString = readWlanAddressFromShell();
		}
		if (macString.equals("") || macString == "") {
			macString = getWlanMacAddress();
		}
		if (macString.equals("") || macString == "") {
			macString = readCachedMacFile();
		}
		return macString == null ? "" : macString.toLowerCase();
	}

	@SuppressLint("NewApi")
	public static String getWlanMacAddress() {
		String macString = "";
		String interfaceName = "wlan0";
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (!intf.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}

				// A wlan0 interface without a hardware address ends the search with an empty
				// string.
				byte[] mac = intf.getHardwareAddress();
				if (mac == null) {
					return "";
				}

				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac) {
					// Each byte becomes two uppercase hex digits and a colon, so 0x0A, 0x1B gives
					// 0A:1B: and the final colon is removed below.
					buf.append(String.format("%02X:", aMac));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				macString = buf.toString();
				// Saves the address so readCachedMacFile can return it when live lookups fail.
				writeCachedMacFile(macString);
				return macString;
			}
		} catch (Exception ex) {
			// 获取失败时返回空字符串
		}
		return macString;
	}

	public static String readWlanAddressFromShell() {
		String addr = "";
		try {
			String command = "cat /sys/class/net/wlan0/address";
			Process process = null;
			process = Runtime.getRuntime().exec(command);
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String line = "";
			while (line != null) {
				line = input.readLine();
				if (line != null) {
					addr = line.trim();
					break;
				}
			}
			input.close();
			process.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (addr == null || "".equals(addr)) {
			/** 兼容写法 */
			try {
				// Falls back to the eth0 file, uppercased and cut to 17 characters. A shorter file
				// makes substring throw, which is caught and leaves addr empty.
				addr = readFileText("/sys/class/net/eth0/address")
						.toUpperCase().substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return addr;
	}

	public static String readCachedMacFile() {
		try {
			File path = new File(storageDir);
			File file = new File(path, macFileName);
			FileReader fReader = new FileReader(file);
			BufferedReader bReader = new BufferedReader(fReader);
			// Returns the trimmed first line, or null when the file is missing, empty or
			// unreadable.
			return bReader.readLine().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeCachedMacFile(String content) {
		try {
			File path = new File(storageDir);
			File file = new File(path, macFileName);
			// false opens the file for overwrite, so only the latest address is kept.
			Writer mFileWriter = new FileWriter(file, false);
			mFileWriter.write(content);
			mFileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readFileText(String path) throws IOException {
		final Reader fr = new FileReader(path);
		final String s = readAllText(fr);
		fr.close();
		return s;
	}

	public static String readAllText(Reader r) throws IOException {
		final StringBuilder sb = new StringBuilder();
		final char[] buf = new char[1024 * 4];
		for (int len = r.read(buf); len >= 0; len = r.read(buf)) {
			sb.append(buf, 0, len);
		}
		return sb.toString();
	}

}
