/*
 * Blank checks, plus a helper that strips one prefix and one suffix.
 */
package app.utils;

/**
 * 字符串工具类
 */
public class StringUtils {
	/**
	 * 为空或空白返回true
	 */
	public static boolean isEmptyTrimmed( String s ){
		if( s == null || "".equals(s.trim()) ){
			return true;
		}
		return false;
	}
    /**
     * 描述：字符串是否为空或者空白
     */
    public static boolean isBlankOrNull(String str) {
		if( str == null ){
			return true;
		}
        if ("".equals(str.trim())) {
            return true;
        }

        return false;
    }
    /*移除字符串首尾出现的字符*/
    public static String removeSurrounding( String s,String fix ){
    	int length=fix.length();
    	String rtn=s;
    	if(rtn.startsWith(fix)){
    		rtn=rtn.substring(length);
    	}
    	if(rtn.endsWith(fix)){
    		rtn=rtn.substring(0,rtn.length()-length);
    	}
    	return rtn;
    }
}
