/*
 * Shows a daily check-in card fetched from the server and lets the user save or share its image.
 * getRiQian fills the share fields from the response, loads the cover image as the background and
 * the share image into a rounded view, and sets requestComplete, which gates both buttons. Saving
 * downloads the share image into the gallery and reports type "1" through addShare. Sharing opens
 * a platform dialog, hides the foreground views until it is dismissed, checks that the target app
 * is installed, and reports type "2" on each completed share. Blank share fields fall back to
 * fixed default text and an icon URL.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.RiQianBean;
import com.telderex.life.net.DetailPageTask;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.dialog.ShareOptionNewDialog;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

public class RiQianActivity extends BaseNoTitleActivity {


    private ImageView iv_back;
    private ImageView image;
    /**
     * Holds this activity so the anonymous callbacks can pass it as a Context to toasts, image
     * loaders and ShareSDK.
     */
    private Activity act;
    private RelativeLayout top_rl;
    /**
     * Stays false until the success callback runs. The save and share buttons check it and show a
     * toast instead of acting on share fields that are still null.
     */
    private Boolean requestComplete  = false ;
    private TextView save, share;
    private ImageView imageBackground, imageSrc;
    /**
     * Copied from RiQianBean in onMsgSuccess. Each share method replaces a blank value with a
     * default, so null here is tolerated.
     */
    private String shareTitle, shareDescription, shareIcon, shareImage, coverImage;
    private LinearLayout ll_button;
    private String checkInTitle ;
    /**
     * A boxed Boolean that is null until a response arrives, and a response may also leave it
     * null. That is why it is null-checked before it is compared.
     */
    private Boolean checkInAlert ;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_ri_qian);
        top_rl = (RelativeLayout) findViewById(R.id.top_rl);
        // Makes the status bar transparent and registers top_rl as the title bar, so the library
        // can account for the status bar when it lays out that view.
        ImmersionBar.with(this)
                .titleBar(top_rl, false)
                .transparentStatusBar()
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        imageBackground = (ImageView) findViewById(R.id.image_background);
        imageSrc = (ImageView) findViewById(R.id.image_src);
        // Placeholder shown until the response's share image loads. The empty-result callback sets
        // it again.
        imageSrc.setImageResource(R.drawable.sign_default);
        save = (TextView) findViewById(R.id.save);
        share = (TextView) findViewById(R.id.share);
        Typeface typeface = AppConfig.FACE_SIM;
        save.setTypeface(typeface);
        share.setTypeface(typeface);
        // The success callback uses imageLoader and options, which are only assigned below. This
        // relies on the response arriving after initView has returned.
        getRiQian();
        imageLoader = ImageLoader.getInstance();
        // The transparent drawable covers the loading, empty-URI and failed cases. Images are
        // cached in memory and on disk, and EXIF orientation is respected. RGB_565 stores 2 bytes
        // per pixel instead of 4 for ARGB_8888, so a 1000x1000 cover takes about 2 MB rather than
        // 4 MB, with no alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent_bg)
                .showImageForEmptyUri(R.drawable.transparent_bg)
                .showImageOnFail(R.drawable.transparent_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void initData() {
        super.initData();
        // ShareSDK must be initialised before the share methods call ShareSDK.getPlatform.
        ShareSDK.initSDK(act);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The activity itself is the listener for all three views, and onClick dispatches on the
        // view id.
        save.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Requests the day's card. Only onMsgSuccess changes state. An empty result resets the image
     * to the placeholder, and a failure only runs the base handling, so requestComplete stays
     * false and the buttons stay blocked.
     */
    private void getRiQian() {
        MessageTask.getRiQian(new ApiCallBack2<RiQianBean>() {
            @Override
            public void onResultNullOrEmptyList(ApiResult<RiQianBean> result) {
                super.onResultNullOrEmptyList(result);
                imageSrc.setImageResource(R.drawable.sign_default);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(RiQianBean riQianBean) {
                super.onMsgSuccess(riQianBean);
                try {
                    // Set first, so the buttons unlock even if a later step in this block throws.
                    requestComplete = true ;
                    checkInAlert = riQianBean.checkInAlert ;
                    shareImage = riQianBean.shareImage;
                    checkInTitle = riQianBean.checkInTitle ;
                    shareDescription = riQianBean.shareDescription;
                    shareIcon = riQianBean.shareIcon;
                    shareTitle = riQianBean.shareTitle;
                    coverImage = riQianBean.coverImage;
                    // A blank cover URL is skipped, and the background keeps whatever the layout
                    // gives it.
                    if (StringUtils.isNotBlank(coverImage)) {
                        imageLoader.displayImage(coverImage, imageBackground, options);
                    }
                    // Loads the share image with corner value 3, falling back to sign_default.
                    LoadImageViewUtils.LoadRoundImageView(act, shareImage, R.drawable.sign_default, imageSrc, 3);
                    // The toast shows only when the flag is exactly true. Null and false show
                    // nothing, and checking null first avoids unboxing a null Boolean.
                    if (checkInAlert != null){
                        if (checkInAlert == true){
                            Toast.makeText(RiQianActivity.this, checkInTitle, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception above is only logged. Fields assigned before the failure keep
                    // their new values.
                    Logger.e(Log.getStackTraceString(e));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.save:
                // Before a successful response, both buttons show a toast and return without side
                // effects.
                if (!requestComplete){
                    MyToast.show(act , "今天放假啦");
                    return;
                }
                // saveImg only starts an asynchronous download. addShare("1") and the toast below
                // therefore run before the bitmap is written to the gallery.
                saveImg(shareImage);
                addShare("1");
                Toast.makeText(RiQianActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.share:
                if (!requestComplete){
                    MyToast.show(act , "今天放假啦");
                    return;
                }
                // Hides the foreground views while the dialog is open. The dialog's dismiss
                // listener is the only code that makes them visible again.
                showQuickOption();
                imageSrc.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                ll_button.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Downloads the share image through the shared ImageLoader and passes the bitmap to the
     * gallery helper. A failed or cancelled load does nothing and gives the user no message.
     */
    private void saveImg(String shareImage) {
        // The bitmap is fetched without a view target. The image is never attached to the layout.
        ImageLoader.getInstance().loadImage(shareImage, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Runs only after a successful load, so the gallery write never gets a failed
                // download.
                ImageUtils.saveImageToGallery(RiQianActivity.this, loadedImage) ;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 底部菜单显示分享类型列表
     */
    private void showQuickOption() {
        ShareOptionNewDialog dialog = new ShareOptionNewDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Runs on any dismissal, whether by back, an outside touch or closing after a choice, and
        // restores the views hidden by the share click.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                imageSrc.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.VISIBLE);
            }
        });
        dialog.setOnQuickOptionformClickListener(new ShareOptionNewDialog.OnQuickOptionformClick() {

            @Override
            public void onQuickOptionClick(int id) {
                // Each option checks the target app's package before sharing and otherwise shows
                // an install hint. WeChat friends and Moments both check the same package.
                switch (id) {
                    case R.id.imgbtn_share_weixin:
                        if (isAppInstalled(RiQianActivity.this, "com.tencent.mm")) {
                            shareToWechat();
                        } else {
                            PopupUtil.toast("请安装手机微信后分享");
                        }
                        break;
                    case R.id.imgbtn_share_qq:
                        if (isAppInstalled(RiQianActivity.this, "com.tencent.mobileqq")) {
                            shareToQQ();
                        } else {
                            PopupUtil.toast("请安装手机QQ后分享");
                        }
                        break;
                    case R.id.imgbtn_share_weibo:
                        if (isAppInstalled(RiQianActivity.this, "com.sina.weibo")) {
                            shareToSina();
                        } else {
                            PopupUtil.toast("请安装新浪微博后分享");
                        }
                        break;
                    case R.id.imgbtn_share_friends:
                        if (isAppInstalled(RiQianActivity.this, "com.tencent.mm")) {
                            shareToWechatfriend();
                        } else {
                            PopupUtil.toast("请安装手机微信后分享");
                        }
                        break;
                }
            }
        });
        dialog.show();

    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed. The catch
     * maps that to null, and so to false.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 分享到新浪微博
     */
    private void shareToSina() {

        Platform.ShareParams sp = new Platform.ShareParams();
        // Weibo gets only an image URL with SHARE_IMAGE type. The default icon URL stands in when
        // shareImage is blank.
        sp.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.images.example/UploadFiles/2016/07/19/1111app_icon.png");
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        // On completion the share is reported as type "2". Error and cancel only show a toast and
        // report nothing.
        plat.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                for (Map.Entry<String, Object> entry : arg2.entrySet()) {

                }

                // Every platform's completion callback reports type "2", whatever the platform.
                addShare("2");
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                PopupUtil.toast("分享出错");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                PopupUtil.toast("分享取消");
            }
        });
        plat.share(sp);
    }

    /**
     * 分享到微信好友
     */
    private void shareToWechat() {
        // Title and text fall back to the same fixed default string. The URL, title URL and image
        // URL all come from shareImage or the default icon URL.
        Wechat.ShareParams wechatSP = new Wechat.ShareParams();
        wechatSP.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "花田小憩");
        wechatSP.setUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.images.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatSP.setTitleUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.images.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatSP.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "花田小憩");
        wechatSP.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.images.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatSP.setShareType(Platform.SHARE_IMAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                for (Map.Entry<String, Object> entry : arg2.entrySet()) {
                }

                addShare("2");

            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // This is the only share path that logs the throwable as well as showing a toast.
                Logger.e("分享出错", arg2.toString());
                PopupUtil.toast("分享出错");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                PopupUtil.toast("分享取消");
            }
        });
        wechat.share(wechatSP);
    }

    /**
     * 分享到朋友圈
     */
    private void shareToWechatfriend() {

        // Built like the WeChat friends share, but without a title URL.
        WechatMoments.ShareParams wechatMS = new WechatMoments.ShareParams();
        wechatMS.setTitle(StringUtils.isNotBlank(shareTitle) ? shareTitle : "花田小憩");
        wechatMS.setUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.images.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatMS.setText(StringUtils.isNotBlank(shareDescription) ? shareDescription : "花田小憩");
        wechatMS.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.images.example/UploadFiles/2016/07/19/1111app_icon.png");
        wechatMS.setShareType(Platform.SHARE_IMAGE);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments
                .setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {

                    @Override
                    public void onComplete(Platform arg0, int arg1,
                                           HashMap<String, Object> arg2) {
                        for (Map.Entry<String, Object> entry : arg2.entrySet()) {

                        }
                        addShare("2");

                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        PopupUtil.toast("分享出错");
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        PopupUtil.toast("分享取消");
                    }
                });
        wechatMoments.share(wechatMS);
    }

    private void shareToQQ() {

        Platform.ShareParams qqSP = new Platform.ShareParams();
        // QQ, like Weibo, gets only the image URL with SHARE_IMAGE type.
        qqSP.setImageUrl(StringUtils.isNotBlank(shareImage) ? shareImage : "http://static.images.example/UploadFiles/2016/07/19/1111app_icon.png");
        qqSP.setShareType(Platform.SHARE_IMAGE);
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                for (Map.Entry<String, Object> entry : arg2.entrySet()) {

                }

                addShare("2");
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                PopupUtil.toast("分享出错");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                PopupUtil.toast("分享取消");
            }
        });
        qzone.share(qqSP);
    }

    /**
     * Sends the action type to the server through shareAndSave: "1" from the save button and "2"
     * from each completed platform share. Every callback only delegates to the base class, so this
     * screen neither shows nor acts on the outcome.
     */
    public void addShare(final String type) {
        DetailPageTask.shareAndSave(type, new ApiCallBack2<Msg>() {

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Only delegates to the base class. No listener, loader or dialog is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
