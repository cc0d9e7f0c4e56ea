/*
 * Static one-call wrappers over SharedPreferences. Each method opens the named private preferences
 * file, then reads one typed value, writes one, removes a key or clears the file. Writes use
 * commit, which saves synchronously and blocks the calling thread until the data is on disk.
 */
package com.telderex.life.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * SharedPreferences数据存取包装类
 * 
 * 
 */
public class PreferenceHelper {
	
	// 写int数据
	public static void write(Context context, String fileName, String key,
			int value) {
		// The same fileName always maps to the same preferences file, shared by every method here.
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(key, value);
		// The boolean result of commit is not passed back to callers.
		editor.commit();
	}

	// 写boolean数据
	public static void write(Context context, String fileName, String key,
			boolean value) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	// 写string数据
	public static void write(Context context, String fileName, String key,
			String value) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A missing key gives 0, and a key stored as another type throws ClassCastException.
	 */
	public static int readInt(Context context, String fileName, String key) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return preference.getInt(key, 0);
	}
	public static int readInt(Context context, String fileName, String key,int defaultValue) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return preference.getInt(key, defaultValue);
	}

	// 读boolean数据
	public static boolean readBoolean(Context context, String fileName,
			String key) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key gives false.
		return preference.getBoolean(key, false);
	}
	public static boolean readBoolean(Context context, String fileName,
									  String key,boolean defaultValue) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return preference.getBoolean(key, defaultValue);
	}

	// 读string数据
	public static String readString(Context context, String fileName,
			String key) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key gives null, so callers must handle null.
		return preference.getString(key, null);
	}
	public static String readString(Context context, String fileName,
									String key,String defaultValue) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return preference.getString(key, defaultValue);
	}

	public static void remove(Context context, String fileName, String key) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// Removing a key that is not present leaves the file unchanged.
		editor.remove(key);
		editor.commit();
	}

	public static void clean(Context context, String fileName) {
		SharedPreferences preference = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// Removes every key from this file, while other preference files are left untouched.
		editor.clear();
		editor.commit();
	}

}
