/*
 * Runs a caller-supplied action only when the runtime permissions it needs are already held, and
 * otherwise starts the system permission request. Callers subclass this class, usually
 * anonymously, to supply executeFuntion, then pass that instance to checkPerMissionOne or
 * checkPerMissionMore with an Activity and a request code. Both paths check the API level with
 * isMNC and the grant state with ContextCompat. When a request is started the action is not run;
 * the outcome arrives in the activity's onRequestPermissionsResult under the same request code.
 */
package com.telderex.life.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * @Description: 检查权限
 */

public abstract class CheckPermissionUtils {
    /**
     * Callback run on the calling thread, inside the check methods, once the permission check
     * passes.
     */
    public abstract void executeFuntion();

    /**
     * 检查权限
     *
     * @param context
     * @param permission
     * @param requestCode
     * @param message
     * @param utils
     */
    public static void checkPerMissionOne(final Activity context, final String permission,
                                          final int requestCode, final String message, CheckPermissionUtils utils
    ) {
        // Below API 23 permissions are granted at install time, so that case and the
        // already-granted case both fall through to the callback.
        if (isMNC() && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.i("需要进行授权");
            //判断是否需要向用户说明申请权限的原因,true则先弹出提示框引导用户授权
            Logger.e(ActivityCompat.shouldShowRequestPermissionRationale(context, permission) + "");
            // True when the user has denied this permission before without asking not to be asked
            // again; then the explanation dialog comes first, and the request starts only from its
            // positive button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                Logger.i("");
                //弹出提示框，确定后再申请权限
                showMessageOKCancel(context, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定后来执行申请权限表单
                        ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
                    }
                });
                // Return without running the callback, since the request is asynchronous; nothing
                // in this class runs executeFuntion after a later grant.
                return;
            }
            //进行权限申请
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            return;
        }
        //执行函数
        utils.executeFuntion();
    }

    /**
     * 检查权限
     *
     * @param context
     * @param requestCode
     * @param permissions
     */
    public static void checkPerMissionMore(final Activity context, final int requestCode, CheckPermissionUtils utils, String... permissions) {
        if (isMNC()) {
            // If any one permission is missing, the whole array is requested, including ones
            // already granted; an empty array counts as nothing missing and goes straight to the
            // callback.
            if (lacksPermissions(context, permissions)) {
                ActivityCompat.requestPermissions(context, permissions, requestCode);
            } else {
                //执行指定函数
                utils.executeFuntion();
            }
        } else {
            //执行指定函数
            utils.executeFuntion();
        }
    }

    /**
     * 提示弹出框
     *
     * @param message
     * @param okListener
     */
    private static void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener okListener) {
        // The negative button has no listener, so it only dismisses the dialog; then no request is
        // made and the callback does not run.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("", okListener)
                .setNegativeButton("", null)
                .create()
                .show();
    }


    public static boolean isMNC() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Adds permission to permissionsList when it is not granted; returns false only when it is
     * missing and no rationale should be shown, and true otherwise.
     */
    private boolean addPermission(List<String> permissionsList, String permission, Activity context) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // 判断是否需要向用户说明申请权限的原因
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断是否缺少权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first denied permission and logs its name.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                Logger.e("aaaa", permission);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean lacksPermission(Context context, String permission) {
        // checkSelfPermission returns either granted or denied, so this is true exactly when the
        // permission is not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
