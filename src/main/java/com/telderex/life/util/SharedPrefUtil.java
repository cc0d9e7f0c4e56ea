/*
 * Reads and writes string settings in the app's private SharedPreferences, through named getters
 * and setters that all target the single SESSION file. Each accessor reopens the file by name
 * through getSharedPrefData or setSharedPrefData, so this class keeps no instance or cached state.
 * Every setter commits before it returns. The getters default to an empty string, so a missing key
 * reads the same as a stored empty value. Calling clearSharedPrefData with SESSION wipes every
 * value these accessors manage at once.
 */
package com.telderex.life.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存储key值统一处理
 */
public class SharedPrefUtil {

    /**
     * The name of a preferences file, not a key; every accessor below stores into this one file.
     */
    public static final String SESSION = "session";
    /**
     * Keys inside the SESSION file. The keys "version" and "username" are used as literals further
     * down instead of through constants, so check both places to avoid a clash.
     */
    public static final String ACCESS_TOKEN_KEY = "session_token";
    public static final String HEAD_URL = "HEAD_URL";
    public static final String USERINFORID = "USERINFORID";
    public static final String USER_TYPEGROUP = "userTypeGroup";
    public static final String USER_TYPENAMEGROUP = "userTypeNameGroup";
    public static final String ALL_CORE_VALUES = "allCoreValues";
    public static final String WALLPAPER_VERSION = "wallpaper_version";
    public static final String LOGINID = "login_id";
    public static final String LOGINPWD = "login_pwd";
    public static final String CREATEED_SHORTCUT = "create_shortcut";




    /**
     * 获取存储数据（String）
     *
     * @param context       上下文对象
     * @param sharedPrefKey SharedPreferences KEY
     * @param prefKey       配置数据Key
     * @param defValue      配置数据缺省值
     * @return 配置数据
     */
    public static String getSharedPrefData(Context context, String sharedPrefKey, String prefKey, String defValue) {
        // sharedPrefKey names the preferences file and prefKey the entry within it; MODE_PRIVATE
        // limits the file to this app, and defValue is returned when the entry is absent.
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefKey,
                Context.MODE_PRIVATE);

        return sharedPref.getString(prefKey, defValue);
    }

    /**
     * 设置存储数据（String）
     *
     * @param context       上下文对象
     * @param sharedPrefKey SharedPreferences KEY
     * @param prefKey       配置数据Key
     * @param value         配置数据value
     */
    public static void setSharedPrefData(Context context, String sharedPrefKey, String prefKey, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefKey,
                Context.MODE_PRIVATE);

        // commit() writes synchronously and blocks the calling thread; its boolean result is not
        // passed back to callers.
        sharedPref.edit().putString(prefKey, value).commit();
    }

    /**
     * 清空存储数据
     */
    public static void clearSharedPrefData(Context context, String key) {
        // key is a file name, so passing SESSION removes every entry stored through the accessors
        // below, not just one value.
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // commit makes the clear take effect before this method returns.
        editor.commit();
    }



    /**
     * Each setter and getter pair below fixes both the file and the key, so callers never pass
     * them and a pair can't drift apart.
     */
    public static void setHeadUrl(Context context, String headicon) {
        setSharedPrefData(context, SESSION, HEAD_URL, headicon);
    }

    public static String getHeadUrl(Context context) {
        return getSharedPrefData(context, SESSION, HEAD_URL, "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        setSharedPrefData(context, SESSION, ACCESS_TOKEN_KEY, accessToken);
    }

    public static String getAccessToken(Context context) {
        return getSharedPrefData(context, SESSION, ACCESS_TOKEN_KEY, "");
    }

    public static void setLoginId(Context context, String userId) {
        setSharedPrefData(context, SESSION, LOGINID, userId);
    }

    public static String getLoginId(Context context) {
        return getSharedPrefData(context, SESSION, LOGINID, "");
    }


    public static void setLoginpwd(Context context, String userPwd) {
        setSharedPrefData(context, SESSION, LOGINPWD, userPwd);
    }

    public static String getLoginpwd(Context context) {
        return getSharedPrefData(context, SESSION, LOGINPWD, "");
    }




    //版本号
    public static void setVersion(Context context, String version) {
        // A literal key with no matching constant; the getter below must use the same spelling.
        setSharedPrefData(context, SESSION, "version", version);
    }

    public static String getVersion(Context context) {
        return getSharedPrefData(context, SESSION, "version", "");
    }






    /**
     * The type group, the type name group and the core values are kept as opaque strings; this
     * class never parses them.
     */
    public static void setUserTypeGroup(Context context, String type) {
        setSharedPrefData(context, SESSION, USER_TYPEGROUP, type);
    }

    public static String getUserTypeGroup(Context context) {
        return getSharedPrefData(context, SESSION, USER_TYPEGROUP, "");
    }


    public static void setUserTypeNameGroup(Context context, String typename) {
        setSharedPrefData(context, SESSION, USER_TYPENAMEGROUP, typename);
    }

    public static String getUserTypeNameGroup(Context context) {
        return getSharedPrefData(context, SESSION, USER_TYPENAMEGROUP, "");
    }

    public static void setAllCoreValues(Context context, String values) {
        setSharedPrefData(context, SESSION, ALL_CORE_VALUES, values);
    }

    public static String getAllCoreValues(Context context) {
        return getSharedPrefData(context, SESSION, ALL_CORE_VALUES, "");
    }

    public static void setUserinforid(Context context, String userinforid) {
        setSharedPrefData(context, SESSION, USERINFORID, userinforid);
    }

    public static String getUserinforid(Context context) {
        return getSharedPrefData(context, SESSION, USERINFORID, "");
    }

    public static void setUserinforname(Context context, String userinforname) {
        // Another literal key, stored in SESSION beside USERINFORID.
        setSharedPrefData(context, SESSION, "username", userinforname);
    }

    public static String getUserinforname(Context context) {
        return getSharedPrefData(context, SESSION, "username", "");
    }



    /**
     * The shortcut flag is kept as a String, so callers compare text, and an unset flag reads as
     * "".
     */
    public static void setCreateedShortcut(Context context, String shortcut) {
        setSharedPrefData(context, SESSION, CREATEED_SHORTCUT, shortcut);
    }

    public static String getCreateedShortcut(Context context) {
        return getSharedPrefData(context, SESSION, CREATEED_SHORTCUT, "");
    }

    /**
     * Stored under its own key, separate from the "version" key above.
     */
    public static void setWallpaperVersion(Context context, String wallpaper_version) {
        setSharedPrefData(context, SESSION, WALLPAPER_VERSION, wallpaper_version);
    }

    public static String getWallpaperVersion(Context context) {
        return getSharedPrefData(context, SESSION, WALLPAPER_VERSION, "");
    }


}
