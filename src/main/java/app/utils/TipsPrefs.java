/*
 * Stores one boolean flag, whether the tips have been shown, under key hastips in the player
 * preferences file.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作提示设置信息读取
 * 是否已经展示过操控提示
 */
public class TipsPrefs {
	public static String prefsName = "player";
	public static String tipsKey = "hastips";
	/**
	 * 获取展示操作指南的状态信息
	 * 没有相关配置，返回false
	 */
	public static Boolean hasShownTips( Context context ) {
		try {
			// Mode 0 is MODE_PRIVATE. Any failure reads as false, the same as an unset flag.
			SharedPreferences settings = context.getSharedPreferences(prefsName, 0);
			return settings.getBoolean(tipsKey, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 设置展示操作指南状态
	 */
	public static Boolean setTipsShown( boolean isShown,Context context ){
		try{
			SharedPreferences mPerferences = context.getSharedPreferences(prefsName, 0);
	        SharedPreferences.Editor mEditor = mPerferences.edit();
	    	mEditor.putBoolean(tipsKey, isShown);
	    	// commit writes synchronously; true is returned even if commit reports failure.
	    	mEditor.commit();
	    	return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
