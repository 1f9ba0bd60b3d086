/*
 * Collects shared string keys and names for the app. ShareCookie uses COOKIE_FILE as its
 * preferences file name, and IS_LOGIN_AUTH, IS_FIRST_ENTER and LAST_VERSION as keys inside that
 * file.
 */
package com.android.scsd.wjjlcs.cookie;

public class Constant {
	
	public final static String APP_TOKEN = "app_token";
	
	public final static String PANICBUYING = "panicbuying";
	public final static String GROUPBUYING = "groupbuying";
	
	public static final String COOKIE_FILE = "cookie_file";
	public static final String IS_LOGIN_AUTH = "is_login";
	public static final String IS_FIRST_ENTER = "is_first_enter";
	public static final String LAST_VERSION = "last_version";
	public static final String INTEGRAL = "Integral";
	public static final String MORDERID = "mOrderId";
	
	public static final String PRODUCT_ID = "_Id";//商品ID的KEY
	public static final String TITLE = "_title";//商品名称的KEY
	public static final String IMAGE_URL ="image_url"; //商品图片URL的KEY.
	
	public static final String ADDRESSLIST_FROM_ORDER = "ADDRESSLIST_FROM_ORDER";
	public static final String ADDRESS_TYPE = "ADDRESS_TYPE";
	
	public final static String ACTION_EXIT_SYSTEM = "_exit_app";

	/**
	 * These three fields are not final, so an assignment anywhere changes the value that every
	 * later reader sees.
	 */
	public static String TAG = "DDA";
	public static String OBJECT = "object";
	
	public static String LOGID = "logId";
	
	public static final String BAIDU_PUSH_KEY = "YOUR_BAIDU_PUSH_API_KEY";
	public static final String SHARE_SDK_KEY = "YOUR_SHARE_SDK_APP_KEY"; 
}
