/*
 * Static helpers over two SharedPreferences stores held by AppContext: sp with its shared editor
 * for general values, and dataBase for temporary push-navigation data. A missing key reads as
 * null, false or -1, so a stored -1 cannot be told apart from an absent key.
 */
package com.telderex.life.util;

import android.content.SharedPreferences;

import com.telderex.life.app.AppContext;

public class SharePreUtil {

    public static void put(String key, String value) {
        // Every put reuses the one editor from AppContext and commits synchronously, so the write
        // has finished when the call returns.
        SharedPreferences.Editor edit = AppContext.editor;
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 获取SharedPreferences中的String数据
     * */
    public static String getString(String key) {
        return AppContext.sp.getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return AppContext.sp.getBoolean(key, false);
    }

    public static void put(String key, boolean value) {
        SharedPreferences.Editor edit = AppContext.editor;
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static void put(String key, float value) {
        SharedPreferences.Editor edit = AppContext.editor;
        edit.putFloat(key, value);
        edit.commit();
    }

    public static float getFloat(String key) {
        return AppContext.sp.getFloat(key, -1);
    }

    public static int getInt(String key) {
        return AppContext.sp.getInt(key, -1);
    }

    public static void put(String key, int value) {
        SharedPreferences.Editor edit = AppContext.editor;
        edit.putInt(key, value);
        edit.commit();
    }



    /**
     * 推送跳转临时信息
     * */
    public static void putPushPage(String key, int value) {
        // This int write uses apply, which returns before the data reaches disk, while the string
        // variant below uses commit.
        SharedPreferences.Editor edit = AppContext.dataBase.edit();
        edit.putInt(key, value).apply();
    }

    public static void putPushPage(String key, String value) {
        SharedPreferences.Editor edit = AppContext.dataBase.edit();
        edit.putString(key, value).commit();
    }
    public static int getIntPushPage(String key) {
        return AppContext.dataBase.getInt(key, -1);
    }
    public static String getStringPushPage(String key) {
        return AppContext.dataBase.getString(key, null);
    }

    /**
     * 清除推送界面的数据
     * */
    public static void clearPushPageData() {
        // Clears only the dataBase store; values saved with put remain.
        SharedPreferences.Editor edit = AppContext.dataBase.edit();
        edit.clear().commit();
    }
}
