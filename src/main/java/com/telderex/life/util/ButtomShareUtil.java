/*
 * Shows a share-option dialog and sends the stored title, link, description and image to WeChat,
 * WeChat Moments, QQ or Sina Weibo through ShareSDK. The constructor captures the content and
 * initialises the SDK. showQuickOption then builds the dialog. Each button click checks that the
 * target app's package is installed, builds that platform's ShareParams with blank fields replaced
 * by fixed defaults, and calls share. Results come back through the inner PlatformActionListener,
 * which shows toasts on cancel or error and forwards success to an optional
 * OnShareCompleteListener.
 */
package com.telderex.life.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telderex.life.R;
import com.telderex.life.ui.dialog.ShareOptionNewDialog;

import java.util.HashMap;
import java.util.Map;

public class ButtomShareUtil {

	private Context context;
	/**
	 * Null until showQuickOption runs, and replaced by a new instance on each later call.
	 */
	private ShareOptionNewDialog dialog;
	
	// 分享的链接
	private String shareUrl;
	//分享的内容
	private String shareDescription;
	//分享的标题
	private String shareTitle;
	//分享的图片
	private String shareImage;
	//分享的类型
	private int shareType;
	
	private OnDialogDismissListener listener;
	private OnShareCompleteListener mOnShareCompleteListener;

	public ButtomShareUtil(Context context, String shareTitle, String shareUrl,
			String shareDescription, String shareImage, int shareType) {
		this.context = context;
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
		this.shareDescription = shareDescription;
		this.shareImage = shareImage;
		this.shareType = shareType;

		// Initialises ShareSDK up front so that ShareSDK.getPlatform in the share methods can run
		// when a button is clicked.
		ShareSDK.initSDK(context);
	}

	/**
	 * Despite the name, this shows nothing; it returns the dialog from the latest showQuickOption
	 * call, or null if that has not been called yet.
	 */
	public ShareOptionNewDialog showDialog() {
		return dialog;
	}

	public void setOnDialogDismissListener(
			OnDialogDismissListener onDialogDismissListener) {
		this.listener = onDialogDismissListener;
	}
	
	/**
	 * Optional; only PlatformActionListener.onComplete reads it, and when it is null the success
	 * callback is simply skipped.
	 */
	public void setOnShareCompleteListener(OnShareCompleteListener mOnShareCompleteListener) {
		this.mOnShareCompleteListener = mOnShareCompleteListener;
	}

	public void showQuickOption() {
		// A fresh dialog is built each time, so a second call replaces the reference that
		// showDialog returns.
		dialog = new ShareOptionNewDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnQuickOptionformClickListener(new ShareOptionNewDialog.OnQuickOptionformClick() {

					@Override
					public void onQuickOptionClick(int eventId) {
						// Button ids not listed here are ignored. When the needed app is missing,
						// a toast asks the user to install it and nothing is shared.
						switch (eventId) {
						case R.id.imgbtn_share_weixin:
							// WeChat and WeChat Moments both rely on the same package, so both
							// branches check it.
							if (isAppInstalled(context,"com.tencent.mm")){
								shareToWechat();
							}else {
								PopupUtil.toast("请安装手机微信后分享");
							}
							break;
						case R.id.imgbtn_share_qq:
							if (isAppInstalled(context, "com.tencent.mobileqq")) {
								shareToQQ();
							}else {
								PopupUtil.toast("请安装手机QQ后分享");
							}

							break;
						case R.id.imgbtn_share_friends:
							if (isAppInstalled(context,"com.tencent.mm")){
								shareToWechatfriend();
							}else {
								PopupUtil.toast("请安装手机微信后分享");
							}
							break;
						case R.id.imgbtn_share_weibo:
							if (ButtomShareUtil.this.isAppInstalled(ButtomShareUtil.this.context, "com.sina.weibo")) {
								shareToSina();
							} else{
								PopupUtil.toast("请安装新浪微博后分享");
							}
							break;

						}
					}
				});
		dialog.show();
	}

	/**
	 * 判断是否安装了指定包名的应用
	 */
	private boolean isAppInstalled(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not on the device,
		// which makes this method return false.
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		return packageInfo == null ? false : true;
	}

	/**
	 * Weibo and QQ use the generic ShareParams filled by addShareParams, so their fields depend on
	 * shareType, unlike the WeChat methods, which always set every field.
	 */
	private void shareToSina() {
		final Platform.ShareParams sp = new Platform.ShareParams();
		addShareParams(sp);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener());
		weibo.share(sp);
	}
	
	private void shareToWechat() {
		final Wechat.ShareParams sp = new Wechat.ShareParams();
		//设置分享标题
		sp.setTitle(StringUtils.isNotBlank(shareTitle)?shareTitle:"花田小憩");
		//设置分享链接
		sp.setUrl(StringUtils.isNotBlank(shareUrl)?
				shareUrl:"http://static.cdn.example/UploadFiles/2016/07/19/1111app_icon.png");
		// The title link reuses the image value rather than shareUrl, and falls back to the same
		// default image address.
		sp.setTitleUrl(StringUtils.isNotBlank(shareImage)?
				shareImage:"http://static.cdn.example/UploadFiles/2016/07/19/1111app_icon.png");	// 标题的超链接
		//设置分享内容
		sp.setText(StringUtils.isNotBlank(shareDescription)?shareDescription:"花田小憩");
		//设置分享图片
		sp.setImageUrl(StringUtils.isNotBlank(shareImage)?
				shareImage:"http://static.cdn.example/UploadFiles/2016/07/19/1111app_icon.png");
		sp.setShareType(shareType);
		Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener());
		weibo.share(sp);
	}
	
	/**
	 * Works like shareToWechat but targets Moments and sets no title link.
	 */
	private void shareToWechatfriend() {
		final WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		//设置分享标题
		sp.setTitle(StringUtils.isNotBlank(shareTitle)?shareTitle:"花田小憩");
		//设置分享链接
		sp.setUrl(StringUtils.isNotBlank(shareUrl)?
					shareUrl:"http://static.cdn.example/UploadFiles/2016/07/19/1111app_icon.png");
		//设置分享内容
		sp.setText(StringUtils.isNotBlank(shareDescription)?shareDescription:"花田小憩");
		//设置分享图片
		sp.setImageUrl(StringUtils.isNotBlank(shareImage)?
				shareImage:"http://static.cdn.example/UploadFiles/2016/07/19/1111app_icon.png");
		sp.setShareType(shareType);
		Platform weibo = ShareSDK.getPlatform(WechatMoments.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener());
		weibo.share(sp);
	}
	
	private void shareToQQ() {
		final Platform.ShareParams sp = new Platform.ShareParams();
		addShareParams(sp);
		Platform weibo = ShareSDK.getPlatform(QQ.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener());
		weibo.share(sp);
	}
	
	/**
	 * Fills only the fields for the chosen type: SHARE_IMAGE gets just an image URL, SHARE_WEBPAGE
	 * gets title, link, text and image, and any other type gets only the type itself.
	 */
	private void addShareParams(Platform.ShareParams sp) {
		if (shareType == Platform.SHARE_IMAGE) {
			sp.setImageUrl(StringUtils.isNotBlank(shareImage)?
					shareImage:"http://static.cdn.example/UploadFiles/2016/07/19/1111app_icon.png");
		} else if (shareType == Platform.SHARE_WEBPAGE){
			// A blank title becomes an empty string here rather than a default.
			sp.setTitle(StringUtils.isNotBlank(shareTitle)?shareTitle:"");
			sp.setUrl(StringUtils.isNotBlank(shareUrl)?
					shareUrl:"http://static.cdn.example/UploadFiles/2016/07/19/1111app_icon.png");
			// The text is the description, or the default, followed by a space and the title. For
			// example, a blank description with title "Spring" gives the default text plus "
			// Spring".
			sp.setText((StringUtils.isNotBlank(shareDescription)?
					shareDescription:"花田小憩")+" "+shareTitle);
			sp.setImageUrl(StringUtils.isNotBlank(shareImage)?
					shareImage:"http://static.cdn.example/UploadFiles/2016/07/19/1111app_icon.png");
		} 
		sp.setShareType(shareType);
	}
	
	/**
	 * A new instance is created per share call and keeps no state of its own.
	 */
	class PlatformActionListener implements cn.sharesdk.framework.PlatformActionListener {

		@Override
		public void onCancel(Platform platform, int action) {
			PopupUtil.toast("分享取消");
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			for (Map.Entry<String, Object> ent : res.entrySet()) {
			}
			// Success is the only outcome forwarded to the caller; cancel and error end with a
			// toast only.
			if (mOnShareCompleteListener != null) {
				mOnShareCompleteListener.onShareComplete();
			}
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			PopupUtil.toast("分享出错");
		}
	}
	
	public interface OnDialogDismissListener {
		public void onDialogDismiss();
	}
	
	/**
	 * Called with no arguments, so the receiver learns nothing about which platform was used.
	 */
	public interface OnShareCompleteListener {
		public void onShareComplete();
	}

}
