/*
 * Shows a share-choice dialog and sends fixed content to WeChat chat, WeChat Moments, QQ or Sina
 * Weibo through ShareSDK. The constructor captures the title, link, description, image and share
 * type once, and it initialises the SDK. showQuickOption then builds the dialog, and each button
 * checks that the target app's package is installed before it builds the platform parameters. The
 * two WeChat targets fill their own typed parameter objects, while QQ and Weibo share one builder,
 * addShareParams, whose fields depend on shareType. Results come back through the inner
 * PlatformActionListener, which passes only a successful completion on to the caller's listener.
 */
package com.telderex.life.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telderex.life.R;
import com.telderex.life.ui.dialog.ShareOptionDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShareUtil {
    private Context context;
    private String shareImage;
    private String shareTitle;
    private String shareDescription;
    private String shareUrl;
    /**
     * Compared against Platform.SHARE_IMAGE and Platform.SHARE_WEBPAGE in addShareParams, and
     * passed unchanged to every platform's parameters.
     */
    private int shareType;
    /**
     * Null until showQuickOption runs; each call to it replaces this with a new dialog.
     */
    private ShareOptionDialog dialog;
    private OnDialogDismissListener listener;
    private OnShareCompleteListener mOnShareCompleteListener;

    public ShareUtil(Context context, String shareTitle, String shareUrl,
                     String shareDescription, String shareImage, int shareType) {
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareDescription = shareDescription;
        this.shareImage = shareImage;
        this.shareType = shareType;
        // Runs on every construction, so the SDK is initialised before any later
        // ShareSDK.getPlatform call made by this instance.
        ShareSDK.initSDK(context);
    }

    /**
     * Shows nothing despite its name: it returns the dialog built by the last showQuickOption
     * call, or null if that has not run yet.
     */
    public ShareOptionDialog showDialog() {
        return dialog;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
    }

    public void setOnShareCompleteListener(OnShareCompleteListener listener) {
        this.mOnShareCompleteListener = listener;
    }

    /**
     * 显示快速操作
     */
    public void showQuickOption() {

        // The anonymous listeners below read listener, context and the share fields when they
        // fire, not when they are registered, so setters called after this still take effect.
        dialog = new ShareOptionDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires on every dismissal, including the back press and an outside touch, since
                // both are enabled above; nothing happens when no listener was set.
                if (listener != null)
                    listener.onDialogDismiss();
            }
        });
        dialog.setOnQuickOptionformClickListener(new ShareOptionDialog.OnQuickOptionformClick() {

            @Override
            public void onQuickOptionClick(int i) {
                // i is the id of the clicked view; any id other than these four buttons matches no
                // case and does nothing.
                switch (i) {

                    // Both WeChat buttons check the same package, because chat and Moments are
                    // served by one app; when it is missing, only a toast is shown and no share is
                    // attempted.
                    case R.id.imgbtn_share_weixin:
                        if (isAppInstalled(context, "com.tencent.mm"))
                            shareToWechat();
                        else
                            PopupUtil.toast("请安装手机微信后分享");
                        break;
                    case R.id.imgbtn_share_friends:
                        if (isAppInstalled(context, "com.tencent.mm"))
                            shareToWechatfriend();
                        else
                            PopupUtil.toast("请安装手机微信后分享");
                        break;

                    case R.id.imgbtn_share_qq:
                        if (isAppInstalled(context, "com.tencent.mobileqq"))
                            shareToQQ();
                        else
                            PopupUtil.toast("请安装手机QQ后分享");
                        break;
                    case R.id.imgbtn_share_weibo:
                        if (isAppInstalled(context, "com.sina.weibo"))
                            shareToSina();
                        else
                            PopupUtil.toast("请安装新浪微博后分享");
                        break;

                }
            }
        });

        dialog.show();
    }

    /**
     * 判断应用是否安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // leaves pInfo null and makes the method return false; the trace is printed, not rethrown.
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 分享到SinaWeibo
     */
    private void shareToSina() {
        // Uses the generic parameter object, which addShareParams fills according to shareType.
        Platform.ShareParams sp = new Platform.ShareParams();
        addShareParams(sp);
        Platform platformWB = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Each share gets a new listener, and its callbacks report back to this ShareUtil's
        // completion listener.
        platformWB.setPlatformActionListener(new PlatformActionListener());
        platformWB.share(sp);
    }

    /**
     * 分享到微信好友
     */
    private void shareToWechat() {
        Wechat.ShareParams wechatSp = new Wechat.ShareParams();
        // Each field that StringUtils.isNotBlank rejects falls back to a fixed value: a fixed
        // title or text, or a fixed icon image URL for the links and the image.
        wechatSp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "青禾小站");
        wechatSp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatSp.setTitleUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png"); // 标题的超链接
        wechatSp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "青禾小站");
        wechatSp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatSp.setShareType(shareType);
        Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        wechatPlatform.setPlatformActionListener(new PlatformActionListener());
        wechatPlatform.share(wechatSp);

    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatfriend() {
        // Fills the same fields as shareToWechat except the title link, and targets the Moments
        // platform instead of the chat platform.
        WechatMoments.ShareParams wechatSp = new WechatMoments.ShareParams();
        wechatSp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "青禾小站");
        wechatSp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatSp.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "青禾小站");
        wechatSp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatSp.setShareType(shareType);
        Platform wechatPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatPlatform.setPlatformActionListener(new PlatformActionListener());
        wechatPlatform.share(wechatSp);

    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        Platform.ShareParams sp = new Platform.ShareParams();
        addShareParams(sp);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(new PlatformActionListener());
        platform.share(sp);
    }

    /**
     * 添加分享参数
     */
    private void addShareParams(Platform.ShareParams sp) {
        // Only the image and webpage types fill any fields; for any other shareType the params
        // carry nothing but the type itself.
        if (shareType == Platform.SHARE_IMAGE) {
            sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png");
        } else if (shareType == Platform.SHARE_WEBPAGE) {
            // Unlike the WeChat paths, a blank title falls back to an empty string here.
            sp.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "");
            sp.setUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png");
            // Both the URL and the title link come from shareUrl.
            sp.setTitleUrl(StringUtils.isNotBlank(shareUrl) ? shareUrl : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png"); // 标题的超链接
            // Joins the description and the title with one space, so description "Weekend market"
            // and title "Open day" give "Weekend market Open day"; a blank description is first
            // replaced by the fixed fallback text.
            sp.setText((StringUtils.isNotBlank(shareDescription) ? shareDescription : "青禾小站") + " " + shareTitle);
            sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.share-host.example/UploadFiles/2016/07/19/1111app_icon.png");
        }
        sp.setShareType(shareType);
    }

    /**
     * Fully qualified because it takes the same simple name as the SDK interface it implements; as
     * an inner class it reads mOnShareCompleteListener only when a callback arrives.
     */
    class PlatformActionListener implements cn.sharesdk.framework.PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i,
                               HashMap<String, Object> hashMap) {

            for (Iterator iter = hashMap.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry element = (Map.Entry) iter.next();
            }
            // Only success reaches the caller; errors and cancellations end with a toast alone.
            if (mOnShareCompleteListener != null) {
                mOnShareCompleteListener.onShareComplete();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            PopupUtil.toast("分享出错");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            PopupUtil.toast("分享取消");
        }

    }

    /**
     * Called once for each successful share on any platform, with no platform or result detail.
     */
    public interface OnShareCompleteListener {
        public void onShareComplete();
    }

    /**
     * Notified whenever the share dialog closes, whether or not a share was started.
     */
    public interface OnDialogDismissListener {
        public void onDialogDismiss();
    }

}
