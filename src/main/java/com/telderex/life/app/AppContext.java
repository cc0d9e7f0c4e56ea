/*
 * Application that runs first in the process. It opens the settings and push-page preference files
 * and loads the four app fonts into AppConfig. It also sets up the shared image loader and stores
 * the push registration id when one exists. Static fields and getInstance make these available to
 * code without a Context.
 */
package com.telderex.life.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telderex.life.model.UserDao;
import com.telderex.life.util.StringUtils;

import cn.jpush.android.api.JPushInterface;

public class AppContext extends Application {

    /**
     * Null until onCreate runs, so static callers must not run before the Application has been
     * created.
     */
    private static AppContext instance;

    /** Sent as the "market" / client-channel value. */
    public static String channel = "official";

    /** App settings and login data (SharePreUtil). */
    public static SharedPreferences sp;
    /**
     * A single shared editor; writes through it persist only when a caller commits or applies
     * them.
     */
    public static SharedPreferences.Editor editor;
    /** Push-page cache, cleared as a whole by SharePreUtil.clearPushPageData. */
    public static SharedPreferences dataBase;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        dataBase = getSharedPreferences("push_page", Context.MODE_PRIVATE);

        AppConfig.FACE_FZLTH = Typeface.createFromAsset(getAssets(), "fonts/FZLTH.TTF");
        AppConfig.FACE_FANGZHENG = Typeface.createFromAsset(getAssets(), "fonts/FANGZHENG.TTF");
        AppConfig.FACE_FANG_BLACK = Typeface.createFromAsset(getAssets(), "fonts/FANG_BLACK.TTF");
        AppConfig.FACE_SIM = Typeface.createFromAsset(getAssets(), "fonts/SIMHEI.TTF");

        // Several screens call ImageLoader.getInstance() directly.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Registration, log-in and account binding send the push registration id (jpushCode),
        // kept as LoginActivity keeps it.
        String registrationID = JPushInterface.getRegistrationID(this);
        // The id can be empty before push registration has finished; nothing is stored then.
        if (!StringUtils.isEmpty(registrationID)) {
            UserDao.setRegistrationID(registrationID);
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance.
     */
    public static AppContext context() {
        return instance;
    }
}
