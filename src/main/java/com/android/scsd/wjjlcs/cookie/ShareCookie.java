/*
 * Persists user state on the device in two ways. Flags and short strings go into the private
 * SharedPreferences file named by Constant.COOKIE_FILE, and each write ends in a synchronous
 * commit. LoginBean, BaseToken, IP-address and per-user address objects are written with Java
 * serialization to private internal files, then read back and cast. Every method depends on
 * SCSDBaseApplication.getAppContext() returning a usable context. The user, token and IP readers,
 * and isLoginAuth when CommUtil.isTokenUse() is false, also reset the stored login flag, so some
 * reads change state.
 */
package com.android.scsd.wjjlcs.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.scsd.the2wjjlcs.SCSDBaseApplication;
import com.android.scsd.wjjlcs.bean.AddressEntity;
import com.android.scsd.wjjlcs.bean.BaseToken;
import com.android.scsd.wjjlcs.bean.IpAddressEntity;
import com.android.scsd.wjjlcs.bean.LoginEntity;
import com.android.scsd.wjjlcs.util.ApplicationUtil;
import com.android.scsd.wjjlcs.util.CommUtil;
import com.android.scsd.wjjlcs.util.StringUtil;
import com.android.support.httpclient.HttpClientAsync;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ShareCookie {
	
	/**
	 * Computed once, when the class is first initialized, from ApplicationUtil's external cache
	 * directory plus a fixed subfolder name.
	 */
	public static String SHARE_STORAGE_PHOTO_PATH = ApplicationUtil.getExternalCacheDir(ApplicationUtil.getApplicationContext())+"/TianGouGame";
	
	private static final String BACKGROUND_COLOR="back_color";
	
	/**
	 * USER_INFO, IPADDRESS and TOKEN_INFO name private internal files that hold serialized
	 * objects, not preference keys. USER_ADDRESS is a suffix appended to a user id to form a file
	 * name.
	 */
	private static final String USER_INFO = "user_infos";
	
	private static final String IPADDRESS="ip_address";
	
	private static final String USER_ADDRESS = "user_address";
	
	/**
	 * SATELLITE_MENU_IS_OPEN is a key inside COOKIE_FILE, while the TOKEN_INFO below names a
	 * serialized-object file.
	 */
	private static final String SATELLITE_MENU_IS_OPEN="SATEL_LITE_MENU_IS_OPEN";
	private static final String TOKEN_INFO="token_infos";
	public static void saveSatellitemenu(boolean flag){
		Context mContext = SCSDBaseApplication.getAppContext();
		// Each call looks the preferences up by name again; within a process Android returns the
		// same instance for the same name.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(SATELLITE_MENU_IS_OPEN, flag);
		// commit() writes synchronously on the calling thread, and its boolean result is ignored
		// here and in the other setters.
		editor.commit();
	}
	public static boolean getSatellitemenu(){
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		// Defaults to true, so the menu counts as open until saveSatellitemenu(false) has been
		// stored.
		return sharedPreferences.getBoolean(SATELLITE_MENU_IS_OPEN, true);
	}
	
	public static String getNickName(String phoneNum) {
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		// The phone number itself is the key, in the same file as every other setting; an unknown
		// number yields the empty string.
		return sharedPreferences.getString(phoneNum, "");
	}

	public static void saveNickName(String phoneNum, String nickName) {
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(phoneNum, nickName);
		editor.commit();
	}

	public static boolean isLoginAuth() {
		Context mContext = SCSDBaseApplication.getAppContext();
		boolean isAuth = false;
		// The stored flag is consulted only when CommUtil.isTokenUse() is true; otherwise the
		// branch below clears state and isAuth stays false.
		if(CommUtil.isTokenUse()){
			SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
			isAuth = sharedPreferences.getBoolean(Constant.IS_LOGIN_AUTH, false);
		}else{
			// Overwrites the token file with a fresh BaseToken, drops the HTTP client's in-memory
			// token and stores the login flag as false, so later calls also see a logged-out user.
			saveTokenInfo(new BaseToken());
			HttpClientAsync.setmToken(null);
			setLoginAuth(false);
		}
		return isAuth;
	}

	/**
	 * Writes the flag that isLoginAuth returns when the token check passes; the object readers
	 * also call this with false when nothing can be read.
	 */
	public static void setLoginAuth(boolean isLoginAuth) {
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences pfs = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pfs.edit();
		editor.putBoolean(Constant.IS_LOGIN_AUTH, isLoginAuth);
		editor.commit();
	}

	public static boolean isFirstEnter() {
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		// Defaults to true until setFirstEnter runs, and nothing in this class stores true again,
		// so the change is one-way.
		return sharedPreferences.getBoolean(Constant.IS_FIRST_ENTER, true);
	}
	
	public static void setFirstEnter() {
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences pfs = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pfs.edit();
		editor.putBoolean(Constant.IS_FIRST_ENTER, false);
		editor.commit();
	}
	
	public static boolean saveUserInfo(LoginEntity.LoginBean entity){
		// Becomes true only once writeObject completes. A null entity writes nothing, and an
		// IOException leaves the result false. MODE_PRIVATE opens the file for overwrite, not
		// append.
		boolean flag = false;
		if(entity!=null){
			FileOutputStream fout = null;
			ObjectOutputStream objOs;
			try {
				fout = SCSDBaseApplication.getAppContext().openFileOutput(
						USER_INFO, Context.MODE_PRIVATE);
				objOs = new ObjectOutputStream(fout);
				objOs.writeObject(entity);
				flag = true;
			} catch (IOException e) {
			}
			// Closing happens after the try, so it runs whether or not the write succeeded, and a
			// close failure is only printed.
			if(fout!=null){
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	public static LoginEntity.LoginBean getUserInfo(){
		LoginEntity.LoginBean entity = null;
		FileInputStream fin = null;
		ObjectInputStream objIs;
		// Any failure is printed and leaves entity null: no file yet, a stream that does not
		// deserialize, or an object of another class failing the cast.
		try {
			fin = SCSDBaseApplication.getAppContext().openFileInput(USER_INFO);
			objIs = new ObjectInputStream(fin);
			entity = (LoginEntity.LoginBean) objIs.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(fin!=null){
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// A missing or unreadable record also stores the login flag as false, so calling this
		// getter changes what isLoginAuth later reports.
		if (null==entity)
		{
			System.out.println("NNULL");
			setLoginAuth(false);
		}
		
		
		return entity;
	}
	
	/**
	 * 获取用户id
	 * @return String
	 */
	public static String getUserId(){
		// Goes through getUserInfo, so with no stored record this returns null and also resets the
		// login flag.
		LoginEntity.LoginBean entity = getUserInfo();
		if(entity!=null){
			// Concatenating with the empty string gives the id's text form; for example, a numeric
			// id of 42 becomes "42".
			return entity.getUserId()+"";
		}
		return null;
	}
	
	/***
	 * 获取个人中心背景色
	 * @return
	 */
	public static String getPersonBackgroundColor(){
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		// With no stored color, the fixed default "#F66072" is returned; the setter stores any
		// string it is given without checking its format.
		return sharedPreferences.getString(BACKGROUND_COLOR, "#F66072");
	}
	/**
	 * 设置个人中心背景色
	 * @param color
	 */
	public static void setPersonBackgroundColor(String color){
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences pfs = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pfs.edit();
		editor.putString(BACKGROUND_COLOR, color);
		editor.commit();
	}
	
	/**
	 * 保存token信息
	 * @param entity
	 * @return
	 */
	public static boolean saveTokenInfo(BaseToken entity){
		// Follows the same save pattern as saveUserInfo, but writes to TOKEN_INFO; isLoginAuth
		// calls it with an empty new BaseToken to replace a stored token.
		boolean flag = false;
		if(entity!=null){
			FileOutputStream fout = null;
			ObjectOutputStream objOs;
			try {
				fout = SCSDBaseApplication.getAppContext().openFileOutput(
						TOKEN_INFO, Context.MODE_PRIVATE);
				objOs = new ObjectOutputStream(fout);
				objOs.writeObject(entity);
				flag = true;
			} catch (IOException e) {
			}
			if(fout!=null){
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	/**
	 * 获取token信息
	 * @return
	 */
	public static BaseToken getTokenInfo(){
		BaseToken entity = null;
		FileInputStream fin = null;
		ObjectInputStream objIs;
		try {
			fin = SCSDBaseApplication.getAppContext().openFileInput(TOKEN_INFO);
			objIs = new ObjectInputStream(fin);
			entity = (BaseToken) objIs.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(fin!=null){
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// As in getUserInfo, a token that cannot be read resets the login flag to false.
		if (null==entity)
		{
			System.out.println("NNULL");
			setLoginAuth(false);
		}
		return entity;
	}
	
	/**
	 * 保存用户地址信息
	 * @param entity
	 * @param userId
	 * @return
	 */
	public static boolean saveAddressInfo(AddressEntity.AddressBean entity,String userId){
		boolean flag = false;
		if(entity!=null){
			FileOutputStream fout = null;
			ObjectOutputStream objOs;
			try {
				// The file name is the user id followed by USER_ADDRESS, so each user gets a
				// separate file. For example, userId "42" gives "42user_address", and a null
				// userId gives "nulluser_address".
				fout = SCSDBaseApplication.getAppContext().openFileOutput(
						userId+USER_ADDRESS, Context.MODE_PRIVATE);
				objOs = new ObjectOutputStream(fout);
				objOs.writeObject(entity);
				flag = true;
			} catch (IOException e) {
			}
			if(fout!=null){
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	/**
	 * 获取用户地址信息
	 * @return
	 */
	public static AddressEntity.AddressBean getAddressInfo(String userId){
		// Unlike the user, token and IP readers, a failed read here returns null without touching
		// the login flag.
		AddressEntity.AddressBean entity = null;
		FileInputStream fin = null;
		ObjectInputStream objIs;
		try {
			fin = SCSDBaseApplication.getAppContext().openFileInput(userId+USER_ADDRESS);
			objIs = new ObjectInputStream(fin);
			entity = (AddressEntity.AddressBean) objIs.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(fin!=null){
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}
	
	public static void delAddress(String userId){
		// Removes the same user-specific file name; the boolean result of deleteFile is ignored,
		// so a missing file goes unreported.
		SCSDBaseApplication.getAppContext().deleteFile(userId+USER_ADDRESS);
	}
	
	/**获取记录的版本号*/
	public static int getLastVersion(){
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		// Returns 0 when no version has been recorded yet.
		return sharedPreferences.getInt(Constant.LAST_VERSION, 0);
	}
	
	/**设置记录的版本号*/
	public static void setLastVersion(){
		Context mContext = SCSDBaseApplication.getAppContext();
		SharedPreferences pfs = mContext.getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pfs.edit();
		// Stores whatever StringUtil.getLocalVersion returns for this context, so a later
		// comparison with getLastVersion shows whether that value has changed since this call.
		editor.putInt(Constant.LAST_VERSION, StringUtil.getLocalVersion(mContext));
		editor.commit();
	}
	
	/**
	 * 保存ip地址信息
	 * @param entity
	 * @return
	 */
	public static boolean saveIpAddress(IpAddressEntity.IpAddressBean entity){
		boolean flag = false;
		// Follows the same save pattern, writing the serialized IpAddressBean to the IPADDRESS
		// file.
		if(entity!=null){
			FileOutputStream fout = null;
			ObjectOutputStream objOs;
			try {
				fout = SCSDBaseApplication.getAppContext().openFileOutput(
						IPADDRESS, Context.MODE_PRIVATE);
				objOs = new ObjectOutputStream(fout);
				objOs.writeObject(entity);
				flag = true;
			} catch (IOException e) {
			}
			if(fout!=null){
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	public static IpAddressEntity.IpAddressBean getIpAddress(){
		IpAddressEntity.IpAddressBean entity = null;
		FileInputStream fin = null;
		ObjectInputStream objIs;
		try {
			fin = SCSDBaseApplication.getAppContext().openFileInput(IPADDRESS);
			objIs = new ObjectInputStream(fin);
			entity = (IpAddressEntity.IpAddressBean) objIs.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(fin!=null){
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		// As with the user and token readers, a failed IP-address read also stores the login flag
		// as false.
		if (null==entity)
		{
			System.out.println("NNULL");
			setLoginAuth(false);
		}
		return entity;
	}
	
}
