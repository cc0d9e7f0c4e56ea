/*
 * Shares one fixed set of content (title, link, description, image and text) to WeChat chats,
 * WeChat Moments, QQ or Sina Weibo through ShareSDK. The caller builds it with the content and a
 * share type, then either opens the option dialog with showQuickOption or goes straight to WeChat
 * with goToShare. Each route first checks that the target app's package is installed and shows a
 * toast when it is not. Each share method fills ShareSDK parameters, replacing blank fields with
 * fixed defaults, and attaches an inner listener that reports success to the optional callback and
 * shows toasts on error or cancel.
 */
package com.telderex.life.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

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

public class SharePersonalCenterUtil {
    private Context context;
    /**
     * Share content exactly as given to the constructor; any field may be blank, and the share
     * methods then substitute a default.
     */
    private String title,url,desc,img,content;
    /**
     * Set only by showQuickOption, so it is null until that has run once.
     */
    private ShareOptionDialog dialog;
    /**
     * Optional callbacks, each checked for null before use.
     */
    private OnDialogDismissListener listener;
    private OnShareCompleteListener mOnShareCompleteListener;
    /**
     * The QQ and Weibo methods branch only on the values 2 and 4, so any other value sends them no
     * content fields.
     */
    private int shareType;//分享类型，传给ShareSDK
    /**
     * 需要装入1/2/4
     * @param context
     * @param title
     * @param url
     * @param desc
     * @param img
     * @param content
     * @param shareType
     */
    public SharePersonalCenterUtil(Context context, String title,String url,String desc,String img,String content,int shareType){
        this.context = context;
        this.title = title;
        this.url = url;
        this.desc = desc;
        this.img = img;
        this.content = content;
        this.shareType = shareType;
        // ShareSDK is initialised here, so every share made through this object comes after
        // initSDK.
        ShareSDK.initSDK(context);
    }

    /**
     * 获取分享弹窗
     * @return
     */
    public ShareOptionDialog showDialog(){
        // Returns the dialog last built by showQuickOption, or null if it has not run; despite the
        // name, it shows nothing.
        return dialog;
    }


    /**
     * The listener is read only when the dialog is dismissed, so it can be set before or after
     * showQuickOption.
     */
    public void setOnDialogDismissListener(OnDialogDismissListener listener){
        this.listener = listener;
    }

    public void setOnShareCompleteListener(OnShareCompleteListener mOnShareCompleteListener) {
        this.mOnShareCompleteListener = mOnShareCompleteListener;
    }


    /**
     * 快速弹窗模式
     */
    public void showQuickOption(){
        /*通过Dialog弹出分享选项*/
        dialog = new ShareOptionDialog(context);
        // Each call builds a new dialog that replaces any earlier one. The dialog closes on back
        // or on a touch outside, and in either case the dismiss listener runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(listener!=null){
                    listener.onDialogDismiss();
                }
            }
        });
        dialog.setOnQuickOptionformClickListener(new ShareOptionDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int id) {
                // Each button id maps to a platform. Both WeChat buttons check the com.tencent.mm
                // package, QQ checks com.tencent.mobileqq and Weibo checks com.sina.weibo. Any
                // other id does nothing.
                switch (id){
                    case R.id.imgbtn_share_friends:
                        //分享到朋友圈
                        if(isAppInstalled(context,"com.tencent.mm")){
                            shareToWechatfriend();
                        }else{
                            PopupUtil.toast("请安装手机微信后分享");
                        }
                        break;
                    case R.id.imgbtn_share_weixin:
                        //分享到微信好友
                        if(isAppInstalled(context,"com.tencent.mm")){
                            shareToWechat();
                        }else{
                            PopupUtil.toast("请安装手机微信后分享");
                        }
                        break;
                    case R.id.imgbtn_share_qq:
                        //分享到QQ
                        if(isAppInstalled(context,"com.tencent.mobileqq")){
                            shareToQQ();
                        }else{
                            PopupUtil.toast("请安装手机QQ后分享");
                        }
                        break;
                    case R.id.imgbtn_share_weibo:
                        //微博分享
                        if(isAppInstalled(context,"com.sina.weibo")){
                            shareToSina();
                        }else{
                            PopupUtil.toast("请安装新浪微博后分享");
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 直接分享到app
     * @param type
     */
    public void goToShare(int type){
        // Only WeChat is checked here: type 0 shares to a chat, 1 shares to Moments, and any other
        // type does nothing while WeChat is installed.
        if(isAppInstalled(context,"com.tencent.mm")){
            if(type==0){

                shareToWechat();
            }else if(type==1){

                shareToWechatfriend();
            }
        }else{
            PopupUtil.toast("请安装手机微信后分享");
        }
    }

    /**
     * 判断app是否安装
     * @param context
     * @param packagename
     * @return
     */
    private boolean isAppInstalled(Context context, String packagename){
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // catch leaves packageInfo null, which yields false.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(packagename, 0);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return packageInfo==null?false:true;
    }

    /**
     * 分享到微信
     */
    private void shareToWechat(){
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // Blank fields fall back to defaults. The title link and the image both come from img,
        // while url supplies the page link.
        sp.setTitle(StringUtils.isNotBlank(title)?title:"花田小憩");
        sp.setUrl(StringUtils.isNotBlank(url)?url:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        sp.setTitleUrl(StringUtils.isNotBlank(img)?img:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        sp.setText(StringUtils.isNotBlank(desc)?desc:"花田小憩");
        sp.setImageUrl(StringUtils.isNotBlank(img)?img:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        // WeChat receives the caller's share type unchanged, unlike QQ and Weibo.
        sp.setShareType(shareType);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener());
        wechat.share(sp);
    }

    private void shareToWechatfriend(){
        // Moments gets the same fields and fallbacks as a WeChat chat, except that no title link
        // is set.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(StringUtils.isNotBlank(title)?title:"花田小憩");
        sp.setUrl(StringUtils.isNotBlank(url)?url:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        sp.setText(StringUtils.isNotBlank(desc)?desc:"花田小憩");
        sp.setImageUrl(StringUtils.isNotBlank(img)?img:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        sp.setShareType(shareType);
        Platform wechatfriend = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatfriend.setPlatformActionListener(new PlatformActionListener());
        wechatfriend.share(sp);
    }

    private void shareToQQ(){
        Platform.ShareParams sp = new Platform.ShareParams();
        // Type 2 sends only an image. Type 4 sends a title, link, text and image, where the text
        // is the description (or its default) followed by a space and the title as given.
        if(shareType==2){
            sp.setImageUrl(StringUtils.isNotBlank(img)?img:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        }else if(shareType==4){
            sp.setTitle(StringUtils.isNotBlank(title)?title:"");
            sp.setUrl(StringUtils.isNotBlank(url)?url:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
            sp.setTitleUrl(StringUtils.isNotBlank(url)?url:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
            sp.setText((StringUtils.isNotBlank(desc)?desc:"花田小憩")+" "+title);
            sp.setImageUrl(StringUtils.isNotBlank(img)?img:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        }
        // QQ always gets share type 2 here, whatever shareType was passed in.
        sp.setShareType(2);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener());
        qq.share(sp);
    }

    private void shareToSina(){
        Platform.ShareParams sp = new Platform.ShareParams();
        // Type 2 becomes an image share with type 2, and type 4 becomes a text-only share of
        // content with type 1; any other value sets neither content nor type.
        if(shareType==2){
            sp.setImageUrl(StringUtils.isNotBlank(img)?img:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
            sp.setShareType(2);
        }else if(shareType==4){
            sp.setText(StringUtils.isNotBlank(content)?content:"");
            sp.setShareType(1);
        }
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(new PlatformActionListener());
        sina.share(sp);
    }

    /**
     * A new instance is attached on each share call. Success goes to the optional completion
     * listener, while errors and cancels show a toast, and errors are also logged.
     */
    class PlatformActionListener implements cn.sharesdk.framework.PlatformActionListener{
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Iterator iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
            }
            if(mOnShareCompleteListener !=null){
                mOnShareCompleteListener.onShareComplete();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Logger.e(Log.getStackTraceString(throwable));
            PopupUtil.toast("分享出错");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            PopupUtil.toast("分享取消");
        }
    }

    private void addShareParams(Platform.ShareParams sp){
        if(shareType==2){
            sp.setImageUrl(StringUtils.isNotBlank(img)?img:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        }else if(shareType==4){
            sp.setTitle(StringUtils.isNotBlank(title)?title:"");
            sp.setUrl(StringUtils.isNotBlank(url)?url:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
            sp.setTitleUrl(StringUtils.isNotBlank(url)?url:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
            sp.setText((StringUtils.isNotBlank(desc)?desc:"花田小憩")+" "+title);
            sp.setImageUrl(StringUtils.isNotBlank(img)?img:"http://static.flowerapp.example/UploadFiles/2016/07/19/1111app_icon.png");
        }
        sp.setShareType(shareType);
    }

    /**
     * Called from the dialog's dismiss listener, whether the dialog closed after a choice or was
     * cancelled.
     */
    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }

    /**
     * Called after ShareSDK reports a completed share on any of the platforms.
     */
    public interface OnShareCompleteListener{
        void onShareComplete();
    }
}
