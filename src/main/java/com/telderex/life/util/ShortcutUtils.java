/*
 * Assembles a launcher install-shortcut intent whose target is the calling activity's own class.
 */
package com.telderex.life.util;

import android.app.Activity;
import android.content.Intent;

import com.telderex.life.R;

/**
 * The launcher's install-shortcut intent for this app; used both as a broadcast and as the
 * result of a CREATE_SHORTCUT request.
 */
public class ShortcutUtils {

    public static Intent getShortcutToDesktopIntent(Activity activity) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // The shortcut reopens whichever activity class called this, with MAIN and LAUNCHER so it
        // starts like a launcher icon.
        launch.setClass(activity, activity.getClass());

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // The "duplicate" extra set to false asks the launcher not to add a second icon with the
        // same name.
        shortcut.putExtra("duplicate", false);
        return shortcut;
    }
}
