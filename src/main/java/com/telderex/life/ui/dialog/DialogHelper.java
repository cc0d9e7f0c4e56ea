/*
 * Checks the context before building a WaitDialog, so callers must test the result for null before
 * showing it.
 */
package com.telderex.life.ui.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Makes the app's wait dialogs.
 */
public class DialogHelper {

    /**
     * A dialog needs a live window: returns null for a context that is not an activity or for an
     * activity that is finishing.
     */
    public static WaitDialog getWaitDialog(Context context, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        // The message goes through WaitDialog.setMessage, so null or empty text leaves only the
        // spinner.
        WaitDialog dialog = new WaitDialog(context);
        dialog.setMessage(message);
        return dialog;
    }
}
