/*
 * Stores live-push settings in one private SharedPreferences file named livepush: a beauty
 * parameter string, a beauty level, seven beauty slider values, user info and a forbidden-user
 * string. Every method reopens the file by name, so callers need only a Context and there is no
 * setup order. Each save writes one key and uses commit, which writes to disk before returning.
 * Each getter falls back to a fixed default when its key is absent. A save and its getter must use
 * the same key string, because a mismatch quietly returns the default.
 */
package com.aliyun.pusher.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPrefs {
    /**
     * The string is stored as given, so its format is up to the caller; passing null makes the
     * editor remove the key, and the getter then returns the empty string.
     */
    public static void saveBeautyParams(Context context,String params){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("beauty_params",params);
        editor.commit();
    }

    public static String getBeautyParams(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Returns the empty string when nothing has been saved, so callers should treat empty as
        // meaning no stored parameters.
        return sharedPreferences.getString("beauty_params","");
    }

    /**
     * Stored under beauty_level, a separate key from the beauty_params string.
     */
    public static void saveBeautyLevel(Context context,int level){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("beauty_level",level);
        editor.commit();
    }

    public static int getBeautyLevel(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Defaults to level 4 when no level has been saved.
        return sharedPreferences.getInt("beauty_level",4);
    }

    public static void saveWhite(Context context,int white){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("white",white);
        editor.commit();
    }

    public static int getWhite(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Defaults to 70, the same as the white field in BeautyParams.
        return sharedPreferences.getInt("white",70);
    }

    public static void saveBuffing(Context context,int buffing){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("buffing",buffing);
        editor.commit();
    }

    public static int getBuffing(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Defaults to 40, like the buffing field in BeautyParams.
        return sharedPreferences.getInt("buffing",40);
    }

    public static void saveRuddy(Context context,int ruddy){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("ruddy",ruddy);
        editor.commit();
    }

    public static int getRuddy(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Defaults to 40, like the ruddy field in BeautyParams.
        return sharedPreferences.getInt("ruddy",40);
    }

    public static void saveCheekPink(Context context,int cheekPink){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // The key is all lowercase, cheekpink, and the getter below must read the same spelling.
        editor.putInt("cheekpink",cheekPink);
        editor.commit();
    }

    public static int getCheekPink(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Defaults to 15, matching the cheekPink field in BeautyParams.
        return sharedPreferences.getInt("cheekpink",15);
    }

    public static void saveSlimFace(Context context,int slimFace){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("slimface",slimFace);
        editor.commit();
    }

    public static int getSlimFace(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Defaults to 40 when no slim face value has been saved.
        return sharedPreferences.getInt("slimface",40);
    }

    public static void saveShortenFace(Context context,int shortenFace){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("shortenface",shortenFace);
        editor.commit();
    }

    public static int getShortenFace(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Defaults to 40 when no shorten face value has been saved.
        return sharedPreferences.getInt("shortenface",40);
    }

    public static void saveBigEye(Context context,int bigEye){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("bigeye",bigEye);
        editor.commit();
    }

    public static int getBigEye(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // Defaults to 30, matching the bigEye field in BeautyParams.
        return sharedPreferences.getInt("bigeye",30);
    }

    public static void saveUserInfo(Context context,String userInfo){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Stored under user_info as a plain string, replacing any earlier value.
        editor.putString("user_info",userInfo);
        editor.commit();
    }

    public static void saveForbidUser(Context context,String forbidUser){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("forbid_user",forbidUser);
        editor.commit();
    }

    public static String getForbidUser(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences("livepush", Context.MODE_PRIVATE);
        // The empty string means no forbidden-user entry has been saved.
        return sharedPreferences.getString("forbid_user","");
    }

}
