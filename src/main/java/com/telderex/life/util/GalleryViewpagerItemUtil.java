/*
 * Turns a click on a carousel item into a screen launch chosen by the item's numeric type code.
 * galleryViewpagerItem looks up the item at a position and forwards its type, jumpId and title to
 * itemClick, which parses the type and switches on it. Most cases build an Intent and start an
 * activity at once. Cases 6, 17 and 20 first require a logged-in user. Case 17 and the logged-in
 * path of case 20 wait for a server call and launch from its callback.
 */
package com.telderex.life.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.HDActivity;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.activity.SYZXPlayActivity;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.ui.home.activity.CollegeMoreActivity;
import com.telderex.life.ui.home.activity.CustomStudyPlanActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.shop.activity.IntergralActivity;
import com.telderex.life.ui.shop.activity.PreferentialActivity;
import com.telderex.life.ui.shop.activity.ShopProductActivity;

import java.util.List;
import java.util.Map;

public class GalleryViewpagerItemUtil {

    private final List<ShufflingImgBean> list;
    private Context context;
    /**
     * Reused launch intent. Cases 0 and 1 and the study-card callback assign this field, while the
     * later switch cases assign the local declared in case 7.
     */
    private Intent intent;

    public GalleryViewpagerItemUtil(Context context, List<ShufflingImgBean> list) {
        this.context = context;
        this.list = list;
    }


    public void galleryViewpagerItem(int position) {
        String jumpId;
        String type;
        String title = "";
        // Positions outside the list are ignored, so a click on an empty list does nothing.
        if (position >= 0 && position < list.size()) {
            ShufflingImgBean shufflingImgBean = list.get(position);
            jumpId = shufflingImgBean.jumpId;
            type = shufflingImgBean.type;
            title = shufflingImgBean.title;
            // A blank title becomes an empty string, and the bean's jumpId is what itemClick
            // receives as its url argument.
            title = StringUtils.isNotBlank(title) ? title : "";
            itemClick(type, jumpId, title);
        }

    }


    //    "type": 轮播点击类型：0商品 1活动 4h5页面 5 优惠中心 6积分中心 7活动详情 8学习卡页面 9视频详情 12基础 13进阶 17学习计划 18活动详情 19专题详情 20直播间 21 我的直播 22实用智享
    public void itemClick(String type, String url, String title) {
        // itemClick is public and can be called without galleryViewpagerItem, so it normalizes the
        // title again here.
        title = StringUtils.isNotBlank(title) ? title : "";
        Logger.e("url:" + url);
        int parsedType;
        // A null or non-numeric type makes parseInt throw. The exception is logged and -1 matches
        // no case, so nothing opens. Codes with no case, such as 2 or 3, are ignored in the same
        // way.
        try {
            parsedType = Integer.parseInt(type);
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
            parsedType = -1;
        }
        switch (parsedType) {
            case 0://商品详情
                intent = new Intent(context, ShopProductActivity.class);
                intent.putExtra("GOODID", url);
                context.startActivity(intent);
                break;
            case 1://活动详情
                intent = new Intent(context, HDActivity.class);
                intent.putExtra("ACTIVITYID", url);
                intent.putExtra("TITLE", title);
                context.startActivity(intent);
                break;
            case 4: //H5
                Intent openLink = new Intent();
                openLink.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                // Only http and https addresses are handed to ACTION_VIEW, which lets the system
                // pick an app to show the page; any other scheme is dropped without a message.
                if (uri.toString().startsWith("http://") || uri.toString().startsWith("https://")) {
                    openLink.setData(uri);//Url 就是你要打开的网址
                    context.startActivity(openLink);
                }
                break;
            case 5: // 优惠中心
                Intent toPre = new Intent(context, PreferentialActivity.class);
                context.startActivity(toPre);
                break;
            case 6: //积分中心
                // Cases 6, 17 and 20 share this login gate: a user who is not logged in gets a
                // toast and the login screen instead of the target.
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    Intent intent = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intent);

                } else {
                    Intent toIntergra = new Intent(context, IntergralActivity.class);
                    context.startActivity(toIntergra);
                }
                break;
            case 7: //活动详情
                // This declaration sits at the scope of the switch block, so from here to the end
                // of the switch the name intent refers to this local, not to the field.
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.putExtra("actId", url);
                context.startActivity(intent);
                break;
            case 8: //学习卡页面
                Intent studyCard = new Intent(context, StudyCardPurchase.class);
                context.startActivity(studyCard);
                break;
            case 9: //视频详情
                Intent toVideoDetail = new Intent(context, VedioDetailActivity.class);
                toVideoDetail.putExtra("id", url);//id=url
                context.startActivity(toVideoDetail);
                break;
            case 12: //主页（基础）
                Intent toBasic = new Intent(context, MainActivity.class);
                // Cases 12 and 13 open the same MainActivity and differ only in the JF extra, 0 or
                // 1.
                toBasic.putExtra("JF", 0);
                context.startActivity(toBasic);
                break;
            case 13: //主页（进阶）
                Intent toJinJie = new Intent(context, MainActivity.class);
                toJinJie.putExtra("JF", 1);
                context.startActivity(toJinJie);
                break;
            case 17: //定制学习计划
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intentLogin);
                } else {
                    // The plan screen opens later, from getReq's callback, once the study-card
                    // request returns.
                    getReq();
                }
                break;
            case 18: ///活动详情
                Intent toActDetail = new Intent(context, ActivityDetailActivity.class);
                toActDetail.putExtra("actId", url);
                context.startActivity(toActDetail);
                break;
            case 19: //专题详情
                Intent intentCollage = new Intent();
                intentCollage.setClass(context, CollegeMoreActivity.class);
                intentCollage.putExtra("typeId", url);
                intentCollage.putExtra("typeName", title);
                context.startActivity(intentCollage);
                break;
            case 20:
//                   20 直播间，需通过校验才能进入
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                    Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intentLogin);
                } else {
                    // Entry is checked by the server. The live screen starts in the callback only
                    // when the returned map's isPass is true; otherwise a members-only toast is
                    // shown, and a null map leaves the user where they are.
                    MainPageTask.liveSafety(StringUtils.getString(url), new ApiCallBack2<Map<String, Object>>() {
                        @Override
                        public void onMsgSuccess(Map<String, Object> map) {
                            super.onMsgSuccess(map);
                            if (map != null) {
                                boolean isPass = (boolean) map.get("isPass");
                                if (isPass) {
                                    Intent liveIntent = new Intent(context, ShareLiveActivity.class);
                                    liveIntent.putExtra("liveId", StringUtils.getString(url));
                                    context.startActivity(liveIntent);
                                } else {
                                    PopupUtil.toast("本功能仅限社员");
                                }
                            }
                        }
                    });

                }
                break;
            case 21: //参加直播 我的直播
                // Unlike case 20, this opens the same live screen with no login or server check
                // and adds type 2. The assignment goes to the local declared in case 7.
                intent = new Intent(context, ShareLiveActivity.class);
                intent.putExtra("liveId", StringUtils.getString(url));
                intent.putExtra("type", 2);
                context.startActivity(intent);
                break;
            case 22: //播放实用智享
                intent = new Intent(context, SYZXPlayActivity.class);
                // The id for this player screen is passed under the liveId key as well.
                intent.putExtra("liveId", StringUtils.getString(url));
                context.startActivity(intent);
                break;
        }
    }


    private void getReq() {
        // Fetches the user's study card, then opens the study plan screen, passing vip only when a
        // bean came back. An exception while launching is logged and not rethrown.
        MainPageTask.getMyStudyCard(new ApiCallBack2<MyStudyCardBean>() {
            @Override
            public void onMsgSuccess(MyStudyCardBean bean) {
                super.onMsgSuccess(bean);
                try {
                    // This assigns the field, since the local from the switch is out of scope
                    // inside this callback.
                    intent = new Intent(context, CustomStudyPlanActivity.class);
                    if (bean != null) {
                        intent.putExtra("vip", bean.vip);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }

            }

        });

    }
}
