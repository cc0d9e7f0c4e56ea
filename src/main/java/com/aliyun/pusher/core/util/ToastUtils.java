/*
 * Shows a message as a short-duration toast using the given context.
 */
package com.aliyun.pusher.core.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
}
