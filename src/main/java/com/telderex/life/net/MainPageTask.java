/*
 * Static request helpers for the home, study, sharing, live-room, paid-article, branch, training
 * and coupon screens; each one sends a single HTTP request and hands the parsed reply to the
 * caller's ApiCallBack. Every method follows the same path: it builds an anonymous
 * AsyncTaskWrapper around the callback, whose onGetData builds a URL or body and returns the raw
 * response string from OkHttpUtil, and whose onParseJson turns that string into an ApiResult,
 * usually through a Gson TypeToken naming the payload type. The signed-in identity comes from
 * UserDao and is read when onGetData runs, not when the method is called. No state is shared
 * between calls, and each method ends with execute().
 */
package com.telderex.life.net;

import com.telderex.life.app.MyException;
import com.telderex.life.bean.AccountBean;
import com.telderex.life.bean.ActApply;
import com.telderex.life.bean.ActivityShare;
import com.telderex.life.bean.AudioInfo;
import com.telderex.life.bean.BuySucceedInfo;
import com.telderex.life.bean.ChatFaceBean;
import com.telderex.life.bean.ChatKefuOrder;
import com.telderex.life.bean.CheckEva;
import com.telderex.life.bean.CheckLiveDialog;
import com.telderex.life.bean.CollegeBean;
import com.telderex.life.bean.CommunityShareBean;
import com.telderex.life.bean.CourseBean;
import com.telderex.life.bean.DurationTable;
import com.telderex.life.bean.EvaluateScoreInfo;
import com.telderex.life.bean.FlowerMayerials;
import com.telderex.life.bean.FreeLimitedBean;
import com.telderex.life.bean.GroupBuyDetailBean;
import com.telderex.life.bean.GroupBuyShareBean;
import com.telderex.life.bean.GroupByWx;
import com.telderex.life.bean.HomeBean2;
import com.telderex.life.bean.HomeworkBean;
import com.telderex.life.bean.LiveAttach;
import com.telderex.life.bean.LiveInfo;
import com.telderex.life.bean.LiveStsBean;
import com.telderex.life.bean.LotteryInfo;
import com.telderex.life.bean.MainActivityBean;
import com.telderex.life.bean.MainActivityInfoBean;
import com.telderex.life.bean.MainCategory;
import com.telderex.life.bean.MainItemModel;
import com.telderex.life.bean.MedalBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.bean.PreferentialBean;
import com.telderex.life.bean.PushPageBean;
import com.telderex.life.bean.RelateUserBean;
import com.telderex.life.bean.ResearchInviteBean;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.bean.SourceBean;
import com.telderex.life.bean.SourceCheckDownLoadBean;
import com.telderex.life.bean.SourceMainBean;
import com.telderex.life.bean.SourceTopBean;
import com.telderex.life.bean.StudyCardPriceBean;
import com.telderex.life.bean.StudyMainTop;
import com.telderex.life.bean.StudyPlanBean;
import com.telderex.life.bean.StudyTeacherBean;
import com.telderex.life.bean.StudyVideoModel;
import com.telderex.life.bean.SuccessBean;
import com.telderex.life.bean.TanchuanBean;
import com.telderex.life.bean.UserInfoBean;
import com.telderex.life.bean.UserModel;
import com.telderex.life.bean.VedioPalyDataBean;
import com.telderex.life.bean.WelfareBean;
import com.telderex.life.bean.WriteOffCode;
import com.telderex.life.mainbean.BureauBean;
import com.telderex.life.mainbean.BureauRankBean;
import com.telderex.life.mainbean.CommentBean;
import com.telderex.life.mainbean.IMInfoBean;
import com.telderex.life.mainbean.MajorBean;
import com.telderex.life.mainbean.PayArticleBean;
import com.telderex.life.mainbean.PayBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.AsyncTaskWrapper;
import com.telderex.life.net.utils.OkHttpUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页接口
 */
public class MainPageTask {

    /**
     * Percent-encodes one value so it can sit inside a query string built by concatenation, where
     * a space, & or = would otherwise cut the value short or start a new parameter. For example "a
     * b&c" becomes "a+b%26c". A null input returns null, and string concatenation then writes it
     * as the four letters null.
     */
    static String encode(String s) {
        // Null is passed straight back, because URLEncoder.encode would throw a
        // NullPointerException on it.
        if (s == null) {
            return null;
        }
        try {
            // UTF-8 is named explicitly because the one-argument URLEncoder.encode uses the
            // platform default charset, and non-ASCII text could then be encoded differently on
            // different devices.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            // It exists only because the checked exception has to be handled, and it falls back to
            // the unencoded value.
            return s;
        }
    }

    /**
     * 首页文章列表
     */
    public static void getMainList(final String cateId, final int pageindex,
                                   final int sort, final String isVideo, final String search_txt, ApiCallBack<List<MainItemModel>> callback){
        // Loads one page of the article feed by posting form fields to a servlet. The servlet
        // picks its operation from the action field, not from the URL path, and the resulting list
        // of MainItemModel reaches the callback through the wrapper.
        AsyncTaskWrapper<List<MainItemModel>> wrapper = new AsyncTaskWrapper<List<MainItemModel>>(callback){

            // The request is built inside the wrapper, so the arguments are captured as final
            // values from the enclosing call. Nothing is sent until execute() starts the wrapper.
            @Override
            public String onGetData() throws MyException {
                // A fresh map is made for each request, so fields from one call never leak into
                // another.
                Map<String,String> map = new HashMap<>();
                // The servlet selects its handler from this action value, so changing the string
                // changes which server operation runs, even though the URL stays the same.
                map.put("action", "mainList_NewVersion");
                map.put("cateId", cateId);
                // The page number is sent as text; String.valueOf turns the int 3 into "3".
                map.put("currentPageIndex", String.valueOf(pageindex));
                // Optional filters are added only when they hold non-blank text. An empty or
                // whitespace-only search therefore sends no title key at all, rather than an empty
                // title.
                if(StringUtils.isNotBlank(isVideo)) {
                    map.put("isVideo", isVideo);
                }
                if(StringUtils.isNotBlank(search_txt)) {
                    map.put("title", search_txt);
                }
                // Unlike most methods here, the parameters travel as a form map through postSync,
                // not in the query string.
                return OkHttpUtil.postSync("http://app.floralapp.example/servlet/SysArticleServlet", map);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.i("主页json信息getMainList:"+data);
                // This is the only call here that uses createByMsgWithList rather than
                // createByMsgWithListNew, so a change to either parser affects a different set of
                // calls. The trailing braces create an anonymous TypeToken subclass, which is how
                // Gson recovers the full generic type Msg<List<MainItemModel>> despite type
                // erasure.
                return ApiResult.createByMsgWithList(data, new TypeToken<Msg<List<MainItemModel>>>() {
                });
            }
        };
        // The method returns at once after execute(); the result reaches the caller only through
        // the callback, never as a return value.
        wrapper.execute();
    }

    /**
     * 优惠券列表
     */
    public static void getPreferentialList(ApiCallBack<List<PreferentialBean>> callback){
        // Fetches the signed-in user's coupon list with a GET. The customer id and token are read
        // from UserDao when the request runs.
        AsyncTaskWrapper<List<PreferentialBean>> wrapper = new AsyncTaskWrapper<List<PreferentialBean>>(callback){

            @Override
            public String onGetData() throws MyException {
                // This base ends with a slash, so the path after it must not start with one. Most
                // later methods use the base without the slash and begin every path with /, so
                // exactly one slash joins the two parts either way.
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus/" + "coupon/list?" +"customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken());
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.i("优惠券列表:"+data);
                // Parsed as Msg<List<PreferentialBean>>. The TypeToken must match the callback's
                // type argument, or the callback receives objects of a different shape than it
                // declares.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<PreferentialBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 优惠券兑换
     */
    public static void getPreferential(String exchangeCode,ApiCallBack<Msg> callback){
        // Redeems an exchange code for a coupon. The reply is taken whole as a Msg, so no payload
        // class is named.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback){

            @Override
            public String onGetData() throws MyException {
                // exchangeCode is not declared final, but the anonymous class captures it, so Java
                // requires it to stay effectively final; assigning to it anywhere in this method
                // would stop the code compiling.
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus/" + "coupon/exchange?" +"customerId="+UserDao.getUserId()+"&exchangeCode="+exchangeCode+"&token="+UserDao.getUserToken());
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.i("优惠券列表:"+data);
                // createByMsgAll takes no TypeToken, so no payload class is bound; the callback is
                // typed Msg to match.
                return ApiResult.createByMsgAll(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 优惠券领取
     */
    public static void getPreferenDole(String serialCode,ApiCallBack<Msg> callback){
        // Claims a coupon by its serial code for the signed-in user, with a GET whose fields are
        // all in the query string.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback){

            @Override
            public String onGetData() throws MyException {
                // serialCode is captured from the enclosing method in the same way as exchangeCode
                // above, so it must not be reassigned.
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus/" + "coupon/receive?" +"customerId="+UserDao.getUserId()+"&serialCode="+serialCode+"&token="+UserDao.getUserToken());
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.i("优惠券列表:"+data);
                // createBySimpleMsgStrNew is the parser paired with Msg callbacks in most of this
                // class; only a few calls use createByMsgAll instead.
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 优惠券删除
     */
    public static void deletePreferenDole(String serialCode,ApiCallBack<Msg> callback){
        // Deletes a coupon by serial code. It uses POST, but every field goes in the query string
        // and the body is empty.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback){

            @Override
            public String onGetData() throws MyException {
                // The empty string is passed as the body so that postSync still sends a POST;
                // customerId, serialCode and token all travel in the URL.
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus/" + "coupon/delete?" +"customerId="+UserDao.getUserId()+"&serialCode="+serialCode+"&token="+UserDao.getUserToken(), "");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.i("优惠券列表:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 优惠券弹窗
     */
    public static void shopTanYhy(ApiCallBack<List<TanchuanBean>> callback){
        // Fetches coupon pop-up entries for the signed-in user. The two overrides are written in
        // the reverse of the usual order, which changes nothing: the wrapper decides when each one
        // runs, not their order in the source.
        AsyncTaskWrapper<List<TanchuanBean>> wrapper = new AsyncTaskWrapper<List<TanchuanBean>>(callback){

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.i("优惠券弹窗:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<TanchuanBean>>>() {});
            }

            @Override
            public String onGetData() throws MyException {
                // Calls msg/read with the user's id and token; the list of TanchuanBean items
                // becomes the callback's result.
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus/" + "msg/read?" + "customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken());
            }
        };
        wrapper.execute();
    }



    /**
     * 修改绑定手机号
     */
    public static void alterPhoneNumber(final String srcMobile, final String dstMobile,final String dstVc,
                                        final String dstCc,final String dstMcc,ApiCallBack<UserModel> listener) {
        // Moves the account's bound phone number from srcMobile to dstMobile. The verification
        // fields go in the request body and the identity goes in the query string.
        AsyncTaskWrapper<UserModel> wrapper = new AsyncTaskWrapper<UserModel>(listener) {
            @Override
            public String onGetData() throws MyException {
                // The customer id and token ride in the URL while the phone fields go in the map,
                // so both parts must be filled for the request to be complete.
                String url = "http://api.floralapp.example/cactus/" + "customer/exbind?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken();
                // Each field is sent under the same key as its parameter name, so a rename on
                // either the client or the server breaks the binding.
                Map<String, String> params = new HashMap<String, String>();
                params.put("srcMobile", srcMobile);
                params.put("dstMobile", dstMobile);
                params.put("dstVc", dstVc);
                params.put("dstCc", dstCc);
                params.put("dstMcc", dstMcc);
                // postSyncJson is given the map whole, unlike the form-style postSync used by
                // getMainList.
                return OkHttpUtil.postSyncJson(url, params);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("修改绑定手机号:"+data);
                // Despite its name, createByMsgWithListNew is used here for a single UserModel.
                // The TypeToken, not the method name, decides whether a list or a single object is
                // expected.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<UserModel>>() {});
            }
        };
        wrapper.execute();
    }



    /**
     * 绑定手机号
     */
    public static void bindPhoneNew(final String dstMobile, final String dstVc,
                                    final String dstCc,final String dstMcc,ApiCallBack<UserModel> listener) {
        // Binds a phone number to an account. It mirrors alterPhoneNumber without srcMobile and
        // posts to customer/onbind instead of customer/exbind.
        AsyncTaskWrapper<UserModel> wrapper = new AsyncTaskWrapper<UserModel>(listener) {

            @Override
            public String onGetData() throws MyException {
                // Identity and token go in the query string here too, so the map carries only the
                // phone and verification fields.
                String url = "http://api.floralapp.example/cactus/" + "customer/onbind?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken();
                Map<String, String> params = new HashMap<String, String>();
                params.put("dstMobile", dstMobile);
                params.put("dstVc", dstVc);
                params.put("dstCc", dstCc);
                params.put("dstMcc", dstMcc);
                return OkHttpUtil.postSyncJson(url, params);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                // Unlike alterPhoneNumber, the reply is parsed without being logged first.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<UserModel>>() {});
            }
        };
        wrapper.execute();
    }




    /**
     * 用户发送消息给客服
     */
    public static void sendMsgToKefu(final String orderId, final String orderNo, final String content, ApiCallBack<Msg> callback) {
        // Sends a chat message from the user to customer service about one order. The token goes
        // in the query string and every other field goes in the body.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {

            @Override
            public String onGetData() throws MyException {
                String url = "http://api.floralapp.example/cactus/" + "information/saveCustomerSendMsg?"+"&token="+UserDao.getUserToken();
                Map<String, String> params = new HashMap<String, String>();
                // customerId and customerNo both come from UserDao, so the message is always
                // attributed to the signed-in user and never to an id the caller supplies.
                params.put("customerId", UserDao.getUserId());
                params.put("customerNo", UserDao.getUserNo());
                params.put("content", content);
                params.put("orderId", orderId);
                params.put("orderNo", orderNo);
                // The order fields let the server file the message under one conversation;
                // getChatListTokefu reads messages back by the same orderNo.
                return OkHttpUtil.postSyncJson(url, params);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 获取客服对话信息
     */
    public static void getChatListTokefu(final String pageId, final String orderNo, ApiCallBack<List<ChatFaceBean>> callback) {
        // Loads one page of the customer-service conversation for an order; pageId selects the
        // page and orderNo selects the conversation.
        AsyncTaskWrapper<List<ChatFaceBean>> wrapper = new AsyncTaskWrapper<List<ChatFaceBean>>(callback) {

            @Override
            public String onGetData() throws MyException {
                // The user is identified here by customerNo from UserDao, not by customerId as in
                // most other calls, so the two values cannot be swapped.
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus/" + "information/customerServiceNewsList?customerNo=" + UserDao.getUserNo() + "&pageId=" + pageId+"&orderNo="+orderNo+"&token="+UserDao.getUserToken());
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("聊天消息:"+data);
                // The reply is a list of ChatFaceBean messages for the requested page.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ChatFaceBean>>>() {});
            }

        };
        wrapper.execute();
    }

    /**
     * 获取聊天一级列表
     */
    public static void getChatKefuOrder(ApiCallBack<List<ChatKefuOrder>> callback) {
        // Lists the user's customer-service sessions as ChatKefuOrder items, keyed by customerNo
        // like getChatListTokefu.
        AsyncTaskWrapper<List<ChatKefuOrder>> wrapper = new AsyncTaskWrapper<List<ChatKefuOrder>>(callback) {

            @Override
            public String onGetData() throws MyException {
                // Only customerNo and the token are sent; there is no paging parameter, so the
                // whole session list comes in one reply.
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus/" + "information/customerServiceSessionList?customerNo=" + UserDao.getUserNo()+"&token="+UserDao.getUserToken());
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("聊天:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ChatKefuOrder>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 主页信息
     */
    public static void getHomePager(final String city,ApiCallBack<HomeBean2> callback){
        // Fetches the home page content for a city as one HomeBean2. No user id or token is sent,
        // so the reply depends only on the city.
        AsyncTaskWrapper<HomeBean2> wrapper = new AsyncTaskWrapper<HomeBean2>(callback) {
            @Override
            public String onGetData() throws MyException {
                // The city is appended exactly as the caller passes it.
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus/" + "communityHomePage/getHomePageForNewVersion?city=" + city);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("主页信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<HomeBean2>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 获取商城定向弹出框信息
     */
    public static void getDirectionalPop(final String userId,ApiCallBack<PushPageBean> callback){
        // Fetches the shop's targeted pop-up. Unlike most calls it takes the user id as an
        // argument instead of reading UserDao, and it sends no token.
        AsyncTaskWrapper<PushPageBean> wrapper = new AsyncTaskWrapper<PushPageBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus/" + "homeTips/getHomeTips?customerId=" + userId);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("商城定向弹出框jsonStr:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<PushPageBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 研究社按钮点击记录
     */
    public static void getResearchClubClick(ApiCallBack<Msg> callback){
        // Records a tap on the research-community button. It builds a URL whether or not a user is
        // signed in.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                // The id is read once into a local so the check and the URL use the same value.
                String userId = UserDao.getUserId();
                String url;
                // A blank id takes the else branch, so the URL ends in userId= with nothing after
                // it. Without the check, a null id would be concatenated as the text null, giving
                // userId=null.
                if(StringUtils.isNotBlank(userId)){
                    url = "/researchCommunity/newResearchCommunityNote?userId=" + userId;
                }else{
                    url = "/researchCommunity/newResearchCommunityNote?userId=" + "";
                }
                // The base has no trailing slash and the path built above starts with one, so
                // exactly one slash joins them.
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("研究社按钮点击记录:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 获取研究社首页轮播图
     */
    public static void getBannerList(ApiCallBack<List<ShufflingImgBean>> callback){
        // Fetches the research-community carousel for the shop city stored in UserDao. The reply
        // is a list of ShufflingImgBean, the type the other carousel calls use as well.
        AsyncTaskWrapper<List<ShufflingImgBean>> wrapper = new AsyncTaskWrapper<List<ShufflingImgBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/researchCommunity/getBannerList?city=" + UserDao.getShopCity());
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("研究社首页轮播图:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ShufflingImgBean>>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 获取分享会首页轮播图
     */
    public static void getShareBannerList(ApiCallBack<List<ShufflingImgBean>> callback){
        // Fetches the sharing-session carousel. The id and token pass through
        // StringUtils.getString rather than being used raw, and since both are sent the reply can
        // differ from user to user.
        AsyncTaskWrapper<List<ShufflingImgBean>> wrapper = new AsyncTaskWrapper<List<ShufflingImgBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/live/v2/banner?" +
                        "customerId=" + StringUtils.getString(UserDao.getUserId()) +
                        "&token=" + StringUtils.getString(UserDao.getUserToken()));
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享会首页轮播图:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ShufflingImgBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 获取学院首页轮播图
     */
    public static void getCollegeBannerList(ApiCallBack<List<ShufflingImgBean>> callback){
        // Fetches the college carousel for the stored shop city from the train endpoint.
        AsyncTaskWrapper<List<ShufflingImgBean>> wrapper = new AsyncTaskWrapper<List<ShufflingImgBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/train/getTopBannerList?city=" + UserDao.getShopCity());
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("学院首页轮播图:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ShufflingImgBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 限时免费列表
     */
    public static void getFreeLimitedList(ApiCallBack<FreeLimitedBean> callback){
        // Fetches the time-limited free content for the research-community first page as one
        // FreeLimitedBean. No parameters or identity are sent.
        AsyncTaskWrapper<FreeLimitedBean> wrapper = new AsyncTaskWrapper<FreeLimitedBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/researchCommunity/getResearchCommunityFirstPageInfo");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("研究社首页限时免费列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<FreeLimitedBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 限时免费与最新
     */
    public static void getFreeAndNewLimitedList(ApiCallBack<StudyMainTop> callback){
        // Fetches the portal data for free and newest items as one StudyMainTop. getStudyTypeList
        // and getProtalList reuse its nested StudyVedioListBean for their rows.
        AsyncTaskWrapper<StudyMainTop> wrapper = new AsyncTaskWrapper<StudyMainTop>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/researchCommunity/v2/portal");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("研究社首页限时免费与最新:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<StudyMainTop>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 研究社首页分类列表
     */
    public static void getStudyTypeList(final int index,ApiCallBack<List<StudyMainTop.StudyVedioListBean>> callback){
        // Loads one page of category rows for the research-community portal; index is the page
        // number, sent as index=.
        AsyncTaskWrapper<List<StudyMainTop.StudyVedioListBean>> wrapper = new AsyncTaskWrapper<List<StudyMainTop.StudyVedioListBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/researchCommunity/v2/category?index=" + index);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("研究社首页分类列表:"+data);
                // The nested type StudyMainTop.StudyVedioListBean has to be named in full inside
                // the TypeToken, because Gson binds each list element to exactly that class.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<StudyMainTop.StudyVedioListBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 学院首页分类列表
     */
    public static void getCollegeTypeList(final int index,ApiCallBack<List<CollegeBean>> callback){
        // Loads one page of college category blocks. Each block is a CollegeBean, and
        // getCollegeMoreList pages through its nested CollegeItem rows.
        AsyncTaskWrapper<List<CollegeBean>> wrapper = new AsyncTaskWrapper<List<CollegeBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/train/portal/v2?city=北京&index=" + index);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("学院首页分类列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CollegeBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 最新内容接口
     */
    public static void getStudyList(final int pageIndex,ApiCallBack<List<SomeTimesFreeSubjectsBean>> callback){
        // Loads one page of the newest research-community items. The page goes under the key
        // pageIndex, whereas several sibling calls name the same idea index.
        AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>> wrapper = new AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/researchCommunity/getNewResearchCommunitys?pageIndex=" + pageIndex);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("最新内容列表接口:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SomeTimesFreeSubjectsBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分类视频列表
     */
    public static void getTypeVedioList(final int index, final String typeId,final Boolean isTeacher,ApiCallBack<List<SomeTimesFreeSubjectsBean>> callback){
        // Loads one page of videos for either a teacher or a category, choosing the endpoint and
        // the key names from isTeacher.
        AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>> wrapper = new AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                // isTeacher is a Boolean object and the conditional unboxes it, so passing null
                // throws NullPointerException before any request is made. With true, index 1 and
                // typeId 7 the path is getTeacherCourseList?index=1&teacherId=7; with false it is
                // getResearchCommunityByType?pageIndex=1&typeId=7. typeId therefore changes
                // meaning with the flag.
                String url = isTeacher ?
                        "/researchCommunity/getTeacherCourseList?index=" + index + "&teacherId="+typeId :
                        "/researchCommunity/getResearchCommunityByType?pageIndex=" + index + "&typeId="+typeId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分类视频列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SomeTimesFreeSubjectsBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 学院分类详情
     */
    public static void getCollegeMoreList(final int index,final String typeid,ApiCallBack<List<CollegeBean.CollegeItem>> callback){
        // Loads one page of items for a single college category; typeid is sent under the key
        // category.
        AsyncTaskWrapper<List<CollegeBean.CollegeItem>> wrapper = new AsyncTaskWrapper<List<CollegeBean.CollegeItem>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url =   "/train/more?city=北京&index=" + index + "&category=" + typeid;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("学院首页更多:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CollegeBean.CollegeItem>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 我的课程
     */
    public static void getCouList(final int index,ApiCallBack<List<CourseBean>> callback){
        // Loads one page of the user's training-class courses from getSponsorTrainClassList.
        AsyncTaskWrapper<List<CourseBean>> wrapper = new AsyncTaskWrapper<List<CourseBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                // The id and token pass through StringUtils.getString before concatenation, as in
                // the other calls that use that helper.
                String url = "/train/getSponsorTrainClassList?customerId=" + StringUtils.getString(UserDao.getUserId())
                        + "&token="+StringUtils.getString(UserDao.getUserToken()) + "&index=" + index;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("课程列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CourseBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 名师推荐列表
     */
    public static void getTeacherList(final int index,final String typeid,ApiCallBack<List<StudyTeacherBean>> callback){
        // Loads one page of recommended teachers, filtered by a category id sent as category.
        AsyncTaskWrapper<List<StudyTeacherBean>> wrapper = new AsyncTaskWrapper<List<StudyTeacherBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/getTeacherList?index=" + index + "&category="+typeid;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("名师推荐列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<StudyTeacherBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 过期提醒接口
     */
    public static void checkExpire(ApiCallBack<Map<String, Object>> callback){
        // Calls checkExpire for the signed-in user. The reply is kept as a loose Map<String,
        // Object>, so callers read its fields by key instead of through a bean.
        AsyncTaskWrapper<Map<String, Object>> wrapper = new AsyncTaskWrapper<Map<String, Object>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/researchCommunity/checkExpire" +
                        "?customerId="+StringUtils.getString(UserDao.getUserId())+"&token="+StringUtils.getString(UserDao.getUserToken()));
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("过期提醒:"+data);
                // With Map<String, Object> as the target, Gson fills in plain values. JSON
                // numbers, for example, arrive as Double unless a custom adapter is registered.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, Object>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分享会列表接口
     */
    public static void getSharingList(final int index,final String categoryId,ApiCallBack<List<CommunityShareBean>> callback){
        // Loads one page of the sharing-session list filtered by categoryId. No identity is sent.
        AsyncTaskWrapper<List<CommunityShareBean>> wrapper = new AsyncTaskWrapper<List<CommunityShareBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/getSharingList?index=" + index  + "&categoryId="+categoryId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享会列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CommunityShareBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分享会分类
     */
    public static void getSharingCategory(final String type,ApiCallBack<List<MainCategory>> callback){
        // Fetches sharing-session categories for a media type that is placed directly in the path,
        // so "video" gives /live/sharing/video/category.
        AsyncTaskWrapper<List<MainCategory>> wrapper = new AsyncTaskWrapper<List<MainCategory>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/live/sharing/" + type + "/category";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                // type.equals needs a non-null type. The branch only picks the log label: any
                // value other than "video" is logged as audio, while the request still used
                // whatever value was passed.
                if(type.equals("video")){
                    Logger.e("分享会video分类:"+data);
                }else{
                    Logger.e("分享会audio分类:"+data);
                }
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MainCategory>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分享会 - 准备播放
     */
    public static void readyPlay(final String customerId,
                                 final String token,
                                 final String sharingId,ApiCallBack callback){
        // Asks the server to prepare playback of a sharing session. Unlike most calls, customerId
        // and token come from the caller, not UserDao, and the callback is a raw ApiCallBack, so a
        // callback of any result type compiles here.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                // The three caller values are appended in order, so the path is exactly
                // readyPlay?customerId=…&token=…&sharingId=… with nothing added from UserDao.
                String url = "/live/sharing/readyPlay"
                        + "?customerId=" + customerId
                        + "&token=" + token
                        + "&sharingId=" + sharingId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享会 - 准备播放:"+data);
                // createByMsgAll takes the whole reply without naming a payload type.
                return ApiResult.createByMsgAll(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 播放结束上报
     */
    public static void sharingReport(final String sharingId,ApiCallBack<Msg> callback){
        // Reports the end of playback for a sharing session. The id and token are read from
        // UserDao when the request runs.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/researchCommunity/sharingReport?sharingId=" + sharingId + "&token="+ token +"&customerId="+userId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享会播放结束上报:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 分享会 - 检查提示
     */
    public static void sharingCheck(ApiCallBack<CourseBean> callback){
        // Checks the sharing-session state for the signed-in user and returns it as a CourseBean.
        AsyncTaskWrapper<CourseBean> wrapper = new AsyncTaskWrapper<CourseBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                // Only the token and customer id are sent; no sharing id is involved.
                String url = "/live/sharing/check?token="+UserDao.getUserToken()+"&customerId="+userId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享会 - 检查提示:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<CourseBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 分享会 - 兑换音频
     */
    public static void sharingExchange(final String customerId,
                                 final String token,
                                 final String sharingId,ApiCallBack callback){
        // Redeems a sharing audio item. It has the same shape as readyPlay, with identity supplied
        // by the caller and a raw callback, and differs only in the exchange path.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/live/sharing/exchange"
                        + "?customerId=" + customerId
                        + "&token=" + token
                        + "&sharingId=" + sharingId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享会 - 兑换音频:"+data);
                return ApiResult.createByMsgAll(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 素材库分类接口
     */
    public static void getSourceCategory(ApiCallBack<List<MainCategory>> callback){
        // Fetches material-library categories. The reply uses MainCategory, the type shared with
        // the sharing, training and shop category calls.
        AsyncTaskWrapper<List<MainCategory>> wrapper = new AsyncTaskWrapper<List<MainCategory>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/material/category/list";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("素材库分类:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MainCategory>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 素材分类接口
     */
    public static void getSourceList(final int index, final String categoryId,ApiCallBack<SourceTopBean> callback){
        // Loads one page of material images for a category. The reply is a single SourceTopBean,
        // not a list.
        AsyncTaskWrapper<SourceTopBean> wrapper = new AsyncTaskWrapper<SourceTopBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/material/image/top/list?index=" + index + "&categoryId="+categoryId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("素材分类接口:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<SourceTopBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 素材轮播接口
     */
    public static void getSourceTopList(final int index,ApiCallBack<SourceTopBean> callback){
        // Loads one page of top material images without a category filter; it hits the same path
        // as getSourceList, minus categoryId.
        AsyncTaskWrapper<SourceTopBean> wrapper = new AsyncTaskWrapper<SourceTopBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/material/image/top/list?index=" + index;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("素材轮播接口:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<SourceTopBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 素材搜索
     */
    public static void searchSourceList(final int index,String keyword,ApiCallBack<List<SourceBean>> callback){
        // Searches material images by keyword, one page per index.
        AsyncTaskWrapper<List<SourceBean>> wrapper = new AsyncTaskWrapper<List<SourceBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                // keyword is not declared final but is captured by the anonymous class, so it has
                // to stay effectively final.
                String url = "/material/image/search?index=" + index + "&keyword="+keyword;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("素材搜索:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SourceBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 素材首页数据
     */
    public static void getSourceMainList(ApiCallBack<List<SourceMainBean>> callback){
        // Fetches the recommended material sections for the library front page as a list of
        // SourceMainBean.
        AsyncTaskWrapper<List<SourceMainBean>> wrapper = new AsyncTaskWrapper<List<SourceMainBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/material/image/recommend");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("素材首页数据:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SourceMainBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 下载素材权限查询
     */
    public static void downSourcePermission(final String materialUuid,ApiCallBack<SourceCheckDownLoadBean> callback){
        // Asks whether the current user may download one material item, identified by its uuid.
        // The reply is a SourceCheckDownLoadBean.
        AsyncTaskWrapper<SourceCheckDownLoadBean> wrapper = new AsyncTaskWrapper<SourceCheckDownLoadBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/material/image/permission?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&materialUuid="+materialUuid;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查询图片权限:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<SourceCheckDownLoadBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 获取单个视频详情
     */
    public static void getVedioDetail(final String id,ApiCallBack<SomeTimesFreeSubjectsBean> callback){
        // Fetches one video's details and sends the viewer's id and token, so the reply can
        // reflect that user.
        AsyncTaskWrapper<SomeTimesFreeSubjectsBean> wrapper = new AsyncTaskWrapper<SomeTimesFreeSubjectsBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = StringUtils.getString(UserDao.getUserId());
                String token = StringUtils.getString(UserDao.getUserToken());
                // This endpoint takes the viewer as userId, not customerId.
                String url = "/researchCommunity/getResearchCommunityInfo?researchCommunityId=" +id+"&userId="+userId+"&token="+ token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("视频详情获取:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<SomeTimesFreeSubjectsBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 其他相关视频获取
     */
    public static void getDetailVedioList(final String id,final int index,ApiCallBack<List<SomeTimesFreeSubjectsBean>> callback){
        // Loads one page of other videos related to the given video id.
        AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>> wrapper = new AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/getTeacherMoreResearchCommunityList?researchCommunityId=" +id+"&index="+index;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("关联视频列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SomeTimesFreeSubjectsBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     *提交分享会评分
     */
    public static void submitFxhPj(final String sharingId,final String srore,ApiCallBack<Map<String, Object>> callback){
        // Submits a score for a sharing session with POST. The fields sit in the query string and
        // the body is empty.
        AsyncTaskWrapper<Map<String, Object>> wrapper = new AsyncTaskWrapper<Map<String, Object>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // srore holds the score as text and is sent under the key score. submitLivePj
                // sends the same pair to a different endpoint.
                String url = "/researchCommunity/submitSharingScore?" +
                        "sharingId=" +sharingId+
                        "&score="+srore+
                        "&customerId="+userId+
                        "&token="+ token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url, "");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("提交分享会评分:"+data);
                // Unlike submitLivePj, the reply is read as a key-value map rather than a plain
                // Msg.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, Object>>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 关联花材列表
     */
    public static void getFlowerList(final String id,ApiCallBack<List<FlowerMayerials>> callback){
        // Fetches the flower materials linked to a subject; id is sent as subjectId.
        AsyncTaskWrapper<List<FlowerMayerials>> wrapper = new AsyncTaskWrapper<List<FlowerMayerials>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/getFlowerList?subjectId=" +id;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("关联花材列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<FlowerMayerials>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 视频分享信息获取
     */
    public static void getVedioShare(final String id,ApiCallBack<ShareBean> callback){
        // Fetches the share data for a video for the signed-in user as one ShareBean.
        AsyncTaskWrapper<ShareBean> wrapper = new AsyncTaskWrapper<ShareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = StringUtils.getString(UserDao.getUserId());
                String token = StringUtils.getString(UserDao.getUserToken());
                String url = "/researchCommunity/getResearchCommunityShareInfo?researchCommunityId=" +id+"&customerId="+userId+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("视频分享信息获取:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ShareBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 播放数据
     */
    public static void getVedioData(final String id,ApiCallBack<VedioPalyDataBean> callback){
        // Fetches playback data for a video. The id is a path segment rather than a query value,
        // and type is always 2.
        AsyncTaskWrapper<VedioPalyDataBean> wrapper = new AsyncTaskWrapper<VedioPalyDataBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = StringUtils.getString(UserDao.getUserId());
                String token = StringUtils.getString(UserDao.getUserToken());
                // With id "abc" the path becomes /media/video/abc?type=2&userId=…&token=…, so the
                // id must not contain / or ?.
                String url = "/media/video/"+id+"?type=2&userId=" +userId+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("视频播放数据:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<VedioPalyDataBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 播放上报接口
     */
    public static void getVedioDataReport(final String id,final int type,ApiCallBack<VedioPalyDataBean> callback){
        // Reports a video play event with a type code chosen by the caller.
        AsyncTaskWrapper<VedioPalyDataBean> wrapper = new AsyncTaskWrapper<VedioPalyDataBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = StringUtils.getString(UserDao.getUserId());
                String token = StringUtils.getString(UserDao.getUserToken());
                // The id goes under researchCommunityId and the viewer under userId.
                String url = "/researchCommunity/noteVideoPlayLog?researchCommunityId=" +id+"&userId="+userId+"&type="+type;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("播放上报接口:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<VedioPalyDataBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 学习卡价格获取
     */
    public static void getStudyCardPrice(ApiCallBack<StudyCardPriceBean> callback){
        // Fetches the study card prices for the signed-in user as one StudyCardPriceBean.
        AsyncTaskWrapper<StudyCardPriceBean> wrapper = new AsyncTaskWrapper<StudyCardPriceBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/getStudyCardPrice?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("学习卡价格获取:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<StudyCardPriceBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 观看视频的记录
     */
    public static void VideoRecordReq(final int index,ApiCallBack<List<SomeTimesFreeSubjectsBean>> callback){
        // Loads one page of the user's video play history from userVideoPlayLogs; the page goes
        // under pageIndex.
        AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>> wrapper = new AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/userVideoPlayLogs?userId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+
                "&pageIndex=" + index;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("播放记录:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SomeTimesFreeSubjectsBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 购买课程（支付宝）
     */
    public static void getPurchaseCourseByZfb(final String id,final int type,ApiCallBack<String> callback){
        // Starts a course purchase and returns a String payload. It hits the same buyCourseApp
        // endpoint as getPurchaseCourseByWx; only the reply type and the payType the caller passes
        // differ.
        AsyncTaskWrapper<String> wrapper = new AsyncTaskWrapper<String>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/researchCommunity/buyCourseApp?courseId=" +id+"&payType="+type+"&customerId="+userId+"&token="+token;
                // postSyncJson is given a null body, so every field, pay type included, travels in
                // the query string.
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url, null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买课程:"+data);
                // Binding to Msg<String> means the payload is expected as one JSON string, not an
                // object.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<String>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 购买课程（微信）
     */
    public static void getPurchaseCourseByWx(final String id,final int type,ApiCallBack<Map<String, String>> callback){
        // Same request as getPurchaseCourseByZfb, but the reply is bound to Map<String, String>,
        // so the payload must be a JSON object whose values are strings.
        AsyncTaskWrapper<Map<String, String>> wrapper = new AsyncTaskWrapper<Map<String, String>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/researchCommunity/buyCourseApp?courseId=" +id+"&payType="+type+"&customerId="+userId+"&token="+token;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url, null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买课程:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, String>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 购买学习卡(支付宝支付)
     */
    public static void getPurchaseStudyCardByZfb(final int payType, final int origin, final String commanderNo, ApiCallBack<String> callback){
        // Buys a study card and returns a String payload; origin decides which extra query fields
        // are added.
        AsyncTaskWrapper<String> wrapper = new AsyncTaskWrapper<String>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // The shared prefix carries payType, customerId and token; the branches below only
                // append to it.
                String url = "/researchCommunity/buyCardApp?payType="+payType+"&customerId="+userId+"&token="+token;
                // origin 1 appends origin=branch. origin 2 appends origin=branch, uno=commanderNo
                // and action=1. Any other value, such as 0, appends origin=member. commanderNo is
                // sent only in the second case.
                if(origin==1){
                    //支付来源为支行合伙人
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=branch", null);
                }else if(origin==2){
                    //支付来源为支行合伙人合伙人支付
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=branch"+"&uno="+commanderNo+"&action="+1, null);
                }else {
                    //支付来源会员
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=member", null);
                }
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买学习卡:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<String>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 购买学习卡(微信支付)
     */
    public static void getPurchaseStudyCardByWx(final int payType, final int origin, final String commanderNo,ApiCallBack<Map<String, String>> callback){
        // Same three-way origin branching as getPurchaseStudyCardByZfb, against the same
        // buyCardApp path; only the reply type, Map<String, String>, differs.
        AsyncTaskWrapper<Map<String, String>> wrapper = new AsyncTaskWrapper<Map<String, String>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/researchCommunity/buyCardApp?payType="+payType+"&customerId="+userId+"&token="+token;
                // With origin 2 and commanderNo "C1", the URL ends in
                // &origin=branch&uno=C1&action=1.
                if(origin==1){
                    //支付来源为支行合伙人
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=branch", null);
                }else if(origin==2){
                    //支付来源为支行合伙人合伙人支付
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=branch"+"&uno="+commanderNo+"&action="+1, null);
                }
                else {
                    //支付来源会员
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=member", null);
                }
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买学习卡:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, String>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 拼团支付宝
     */
    public static void buyCardGroupZfb(final int origin, final String commanderNo,ApiCallBack<Map<String, String>> callback){
        // Group-buy card purchase with payType fixed at 2 in the URL; buyCardGroupWx fixes it at
        // 1. The origin branching matches the study-card purchase methods.
        AsyncTaskWrapper<Map<String, String>> wrapper = new AsyncTaskWrapper<Map<String, String>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // The pay type is hard-coded here, so this method ignores any payType setting
                // elsewhere.
                String url = "/researchCommunity/buyCardGroupApp?payType=2&customerId="+userId+"&token="+token;
                if(origin==1){
                    //支付来源为支行合伙人
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=branch", null);
                }else if(origin==2){
                    //支付来源为支行合伙人合伙人支付
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=branch"+"&uno="+commanderNo+"&action="+1, null);
                }
                else {
                    //支付来源会员
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=member", null);
                }
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买学习卡:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, String>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 拼团微信
     */
    public static void buyCardGroupWx(final int origin, final String commanderNo,ApiCallBack<GroupByWx> callback){
        // Group-buy purchase with payType fixed at 1. The reply is bound to GroupByWx instead of
        // the map used by buyCardGroupZfb.
        AsyncTaskWrapper<GroupByWx> wrapper = new AsyncTaskWrapper<GroupByWx>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/researchCommunity/buyCardGroupApp?payType=1&customerId="+userId+"&token="+token;
                if(origin==1){
                    //支付来源为支行合伙人
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=branch", null);
                }else if(origin==2){
                    //支付来源为支行合伙人合伙人支付
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=branch"+"&uno="+commanderNo+"&action="+1, null);
                }
                else {
                    //支付来源会员
                    return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url+"&origin=member", null);
                }
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买学习卡:"+data);
                // The GroupByWx TypeToken is what separates this reply's shape from the Zfb
                // variant; the request differs only in the payType digit.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<GroupByWx>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 用户信息获取
     */
    public static void getUserInfo(ApiCallBack<UserInfoBean> callback){
        // Fetches the VIP profile of the signed-in user as one UserInfoBean.
        AsyncTaskWrapper<UserInfoBean> wrapper = new AsyncTaskWrapper<UserInfoBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                // This endpoint names the id userId rather than customerId.
                String url = "/customer/vip/vipUserInfo?userId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("用户信息获取:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<UserInfoBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 购买提醒
     */
    public static void getRemindPurchase(ApiCallBack<UserInfoBean> callback){
        // Fetches the purchase reminder data, reusing UserInfoBean as the reply type.
        AsyncTaskWrapper<UserInfoBean> wrapper = new AsyncTaskWrapper<UserInfoBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/buyRemind?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买提醒:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<UserInfoBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 已购买视频列表
     */
    public static void getPurchaseVedioList(final int index,ApiCallBack<List<SomeTimesFreeSubjectsBean>> callback){
        // Loads one page of the videos the user has bought, from userVideoBuyLogs.
        AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>> wrapper = new AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/researchCommunity/userVideoBuyLogs?pageIndex=" +index+"&userId="+userId+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("已购买视频记录:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SomeTimesFreeSubjectsBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 我的邀请研究社
     */
    public static void getVideoMyShare(ApiCallBack<ShareBean> callback){
        // Fetches the user's invite share data for the research community as one ShareBean.
        AsyncTaskWrapper<ShareBean> wrapper = new AsyncTaskWrapper<ShareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                // The same path is used by getShareImage, which adds an index parameter.
                String url = "/researchCommunity/getUserInviteShareInfo?userId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("邀请分享信息获取:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ShareBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分享-查询分享邀请详情
     */
    public static void getBindRevenueAccount(ApiCallBack<ResearchInviteBean> callback){
        // Fetches the invite description and account binding details as one ResearchInviteBean.
        AsyncTaskWrapper<ResearchInviteBean> wrapper = new AsyncTaskWrapper<ResearchInviteBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/queryShareInviteDescription?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享-查询分享邀请详情:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ResearchInviteBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分享-绑定分享邀请支付宝账号
     */
    public static void getAliPayAccredit(final String alipayUserId,final String authCode,ApiCallBack<Msg> callback){
        // Binds an external payment account for invite earnings, using the account user id and
        // authorisation code the caller obtained. It sends a POST with a null body.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                // Both caller values are appended after the identity, so the full request lives in
                // the query string.
                String url = "/researchCommunity/bindShareInviteAlipayAccount?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken()
                        +"&alipayUserId="+alipayUserId+"&authCode="+authCode;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url, null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享-绑定分享邀请支付宝账号:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 购买-查询是否绑定收益账号
     */
    public static void getJudgeBind(final String alipayUserId,ApiCallBack<ResearchInviteBean> callback){
        // Asks whether an earnings account is bound, passing the given alipayUserId along with the
        // identity.
        AsyncTaskWrapper<ResearchInviteBean> wrapper = new AsyncTaskWrapper<ResearchInviteBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/queryIsBindProfitAccount?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken()
                +"&alipayUserId="+alipayUserId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买-查询是否绑定收益账号:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ResearchInviteBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分享-查询我的邀请&分成收益详情列表
     */
    public static void getPromotionAccountList(final String info,ApiCallBack<List<List<ResearchInviteBean>>> callback){
        // Fetches invite and earnings rows from a path the caller builds in full. info must begin
        // with / and include its own query string, because it is appended to the base unchanged.
        AsyncTaskWrapper<List<List<ResearchInviteBean>>> wrapper = new AsyncTaskWrapper<List<List<ResearchInviteBean>>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + info);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享-查询我的邀请收益列表:"+data);
                // The reply is a list of lists, Msg<List<List<ResearchInviteBean>>>; the nested
                // TypeToken keeps both list levels typed.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<List<ResearchInviteBean>>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分享-查询我的邀请收益账户
     */
    public static void getPromotionAccount(ApiCallBack<AccountBean> callback){
        // Fetches the user's invite earnings account from a ucenter path as one AccountBean.
        AsyncTaskWrapper<AccountBean> wrapper = new AsyncTaskWrapper<AccountBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/ucenter/queryMyInviteProfitAccountV1?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享-查询我的邀请收益列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<AccountBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 研究社 - 绑定支付宝账号授权签名
     */
    public static void getALiPaySign(ApiCallBack<Msg> callback){
        // Fetches a signing string from alipay/sign/auth for the user. It arrives as a plain Msg,
        // with no payload class.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/alipay/sign/auth?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("绑定支付宝-授权签名:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 研究社 - 我的学习卡
     */
    public static void getMyStudyCard(ApiCallBack<MyStudyCardBean> callback){
        // Fetches the user's study card as one MyStudyCardBean.
        AsyncTaskWrapper<MyStudyCardBean> wrapper = new AsyncTaskWrapper<MyStudyCardBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/getMyStudyCard?userId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("getMyStudyCard  :" + data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<MyStudyCardBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 分享-研究社最新视频提醒
     */
    public static void getResearchRemind(ApiCallBack<Msg> callback){
        // Fetches the newest-video reminder. No identity is sent, so every user gets the same
        // reply.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/newestVideoRemind";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享-研究社最新视频提醒:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }



    /**
     * 获取学习计划时间表
     */
    public static void getStudyPlanList(ApiCallBack<DurationTable> callback){
        // Fetches the learning duration table. This overload takes only a callback, while the one
        // below also takes an int, and Java picks between them by the argument list.
        AsyncTaskWrapper<DurationTable> wrapper = new AsyncTaskWrapper<DurationTable>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/getDurationTable/v2?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取学习计划时间表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<DurationTable>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 获取所有学习计划
     */
    public static void getStudyPlanList(final int index,ApiCallBack<List<StudyPlanBean>> callback){
        // Fetches all learning plans as a list of StudyPlanBean. The URL built here carries only
        // the identity and token.
        AsyncTaskWrapper<List<StudyPlanBean>> wrapper = new AsyncTaskWrapper<List<StudyPlanBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/getAllLearningPlan?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取所有学习计划:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<StudyPlanBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 定制课表
     */
    public static void getCustomClass(final String customized,String canceled,ApiCallBack<Msg> callback){
        // Customises the learning schedule with a bodiless POST that carries the customized and
        // canceled values in its query string.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                // canceled is not declared final but is captured, so it too must stay effectively
                // final.
                String url = "/learning/customizeLearningPlan?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&customized="+customized+"&canceled="+canceled;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url,null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("定制学习计划:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     * 获取学习计划所有课程
     */
    public static void getClassList(final String id,ApiCallBack<List<SomeTimesFreeSubjectsBean>> callback){
        // Lists all courses in one learning plan; id is sent as learningPlanId.
        AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>> wrapper = new AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/getLearningPlanAllSubject?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&learningPlanId="+id;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取学习计划所有课程:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SomeTimesFreeSubjectsBean>>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 播放上报
     */
    public static void getVidePlayReport(final String result, ApiCallBack<Msg> callback){
        // Posts a play-duration report whose body is a string the caller has already prepared. It
        // goes to a different base path than the rest of the class, through postSyncJsonAddHeader.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                // Because the body is passed through unchanged, its format is set entirely by the
                // caller.
                return OkHttpUtil.postSyncJsonAddHeader("http://api.floralapp.example/point/" + "video",result);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("播放时长上报接口:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 我的学习计划列表
     */
    public static void getMyStudyPlanList(ApiCallBack<List<StudyPlanBean>> callback){
        // Lists the user's own learning plans from myLearningPlan.
        AsyncTaskWrapper<List<StudyPlanBean>> wrapper = new AsyncTaskWrapper<List<StudyPlanBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/myLearningPlan?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("我的学习计划:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<StudyPlanBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 学习计划推荐
     */
    public static void getRecommendClassList(ApiCallBack<List<StudyPlanBean>> callback){
        // Fetches recommended learning plans. No identity is sent.
        AsyncTaskWrapper<List<StudyPlanBean>> wrapper = new AsyncTaskWrapper<List<StudyPlanBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/getRecommendLearningPlan";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("学习计划推荐:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<StudyPlanBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 作业列表
     */
    public static void getHomeworkList(final String id,final int index,ApiCallBack<List<HomeworkBean>> callback){
        // Loads one page of homework for a subject; the subject id goes under subjectId and the
        // page under index.
        AsyncTaskWrapper<List<HomeworkBean>> wrapper = new AsyncTaskWrapper<List<HomeworkBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/getAssignmentList?customerId="+UserDao.getUserId()+
                        "&subjectId="+id+"&index="+index;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取作业列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<HomeworkBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 去写作业
     */
    public static void getGoHomework(final String id,ApiCallBack<HomeworkBean> callback){
        // Opens the homework entry for a subject and returns it as one HomeworkBean.
        AsyncTaskWrapper<HomeworkBean> wrapper = new AsyncTaskWrapper<HomeworkBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/goAssignment?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+
                        "&subjectId="+id;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("去写作业:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<HomeworkBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 作业点赞
     */
    public static void getHomeworkPraise(final int id,ApiCallBack<Msg> callback){
        // Likes one homework item with a bodiless POST; the int id is written in decimal, so 42
        // becomes assignmentId=42.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/doAssignmentLike?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+
                        "&assignmentId="+id;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url,null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("作业点赞:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 我的作业列表
     */
    public static void getMyHomeworkList(final int index,ApiCallBack<List<HomeworkBean>> callback){
        // Loads one page of the user's own homework from getMyAssignmentList.
        AsyncTaskWrapper<List<HomeworkBean>> wrapper = new AsyncTaskWrapper<List<HomeworkBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/learning/getMyAssignmentList?customerId="+userId+"&index="+index+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("我的作业列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<HomeworkBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 作业详情
     */
    public static void getHomeworkDetail(final int id,ApiCallBack<HomeworkBean> callback){
        // Fetches one homework item by its numeric id, sent as assignmentId.
        AsyncTaskWrapper<HomeworkBean> wrapper = new AsyncTaskWrapper<HomeworkBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/getAssignmentDetail?customerId="+UserDao.getUserId()+"&assignmentId="+id;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("作业详情:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<HomeworkBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 获取作业分享信息
     */
    public static void getHomeworkShare(final int id,ApiCallBack<ShareBean> callback){
        // Fetches the share data for one homework item. Only the assignment id is sent.
        AsyncTaskWrapper<ShareBean> wrapper = new AsyncTaskWrapper<ShareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/getAssignmentShare?assignmentId="+id;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取作业分享信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ShareBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 获取徽章列表
     */
    public static void getSuccessList(ApiCallBack<SuccessBean> callback){
        // Fetches the user's medals as one SuccessBean.
        AsyncTaskWrapper<SuccessBean> wrapper = new AsyncTaskWrapper<SuccessBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/medal/getMyMedal?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("我的徽章列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<SuccessBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 启用徽章
     */
    public static void getUseSuccess(final int id,ApiCallBack<Msg> callback){
        // Enables one medal by its numeric id with a bodiless POST. getCancelSuccess is the
        // matching call on /medal/disable.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/medal/enable?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&medalId="+id;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url,null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("启用徽章:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 禁用徽章
     */
    public static void getCancelSuccess(final int id,ApiCallBack<Msg> callback){
        // Disables a medal; apart from the path it is the same request as getUseSuccess.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/medal/disable?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&medalId="+id;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url,null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("禁用徽章:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     * 获得徽章的通知
     */
    public static void getSuccessListNotice(ApiCallBack<List<MedalBean>> callback){
        // Fetches medal notifications as a list of MedalBean.
        AsyncTaskWrapper<List<MedalBean>> wrapper = new AsyncTaskWrapper<List<MedalBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/medal/getMyNotify?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获得徽章的通知:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MedalBean>>>() {});
            }
        };
        wrapper.execute();
    }



    /**
     * 徽章分享
     */
    public static void getSuccessShare(final int id,ApiCallBack<ShareBean> callback){
        // Fetches the share data for one medal for the signed-in user.
        AsyncTaskWrapper<ShareBean> wrapper = new AsyncTaskWrapper<ShareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/medal/getMedalShare?medalId="+id+"&customerId="+userId+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("徽章分享:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ShareBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 付费文章首页分类
     */
    public static void getMajorHeader(ApiCallBack<List<MajorBean>> callback){
        // Fetches the paid-article header categories for the shop city stored in UserDao.
        AsyncTaskWrapper<List<MajorBean>> wrapper = new AsyncTaskWrapper<List<MajorBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/paidArticle/paidArticleHomePageData?city="+UserDao.getShopCity();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("付费文章首页分类列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MajorBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 付费文章首页推荐接口
     */
    public static void getMajorList(final int index,ApiCallBack<List<MajorBean>> callback){
        // Loads one page of recommended paid articles; the user id goes under customerId.
        AsyncTaskWrapper<List<MajorBean>> wrapper = new AsyncTaskWrapper<List<MajorBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String url = "/paidArticle/getPaidArticleList?pageIndex="+index+"&customerId="+userId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("付费文章首页推荐接口:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MajorBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 付费文章首页列表
     */
    public static void getHotList(final String info,ApiCallBack<List<MajorBean>> callback){
        // Loads paid articles from a path the caller builds in full, so the category and paging
        // fields are up to the caller. info must start with /.
        AsyncTaskWrapper<List<MajorBean>> wrapper = new AsyncTaskWrapper<List<MajorBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + info);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("根据分类获取付费文章:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MajorBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 弹窗顶部信息
     */
    public static void getInterestList(ApiCallBack<List<ShufflingImgBean>> callback){
        // Fetches the daily news items for the paid-article pop-up, reusing the carousel type
        // ShufflingImgBean.
        AsyncTaskWrapper<List<ShufflingImgBean>> wrapper = new AsyncTaskWrapper<List<ShufflingImgBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/paidArticle/getPaidArticleEveryDayNews";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("付费文章首页弹出框:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ShufflingImgBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 弹窗上报
     */
    public static void getArticleReport(final String id,final int type,ApiCallBack<Msg> callback){
        // Reports an interaction with a daily news item; type is the caller's code for that
        // interaction.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String url = "/paidArticle/sendPaidArticleDailyNewsLog?id="+id+"&type="+type+"&customerId="+userId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("弹窗上报:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 付费文章详情
     */
    public static void getPayArticle(final String id,ApiCallBack<PayArticleBean> callback){
        // Fetches one paid article's detail for the signed-in user as a PayArticleBean.
        AsyncTaskWrapper<PayArticleBean> wrapper = new AsyncTaskWrapper<PayArticleBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/paidArticle/getPaidArticleDetail?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken() + "&id=" + id;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("付费文章详情:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<PayArticleBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 支付付费文章
     */
    public static void payArticle(final String id,final int type,ApiCallBack<PayBean> callback){
        // Buys one paid article with a bodiless POST; type is sent as payType and the reply
        // becomes a PayBean.
        AsyncTaskWrapper<PayBean> wrapper = new AsyncTaskWrapper<PayBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/paidArticle/buyArticle?paidArticleId=" +id+"&payType="+type+"&customerId="+userId+"&token="+token;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url, null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买-付费文章(APP):"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<PayBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 付费文章评论列表
     */
    public static void getPayArticleCommentList(final String id,final int index,final String type,ApiCallBack<List<CommentBean>> callback){
        // Loads one page of comments on a paid article; type is passed through as a string filter.
        AsyncTaskWrapper<List<CommentBean>> wrapper = new AsyncTaskWrapper<List<CommentBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/paidArticle/getPaidArticleComments?customerId="+UserDao.getUserId() +
                        "&pageIndex=" + index + "&paidArticleId=" + id + "&type=" + type;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("付费文章评论列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CommentBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 评论赞
     */
    public static void getPraise(final String id,ApiCallBack<Msg> callback){
        // Likes a comment with a GET; the commenter is the signed-in user from UserDao.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String url = "/paidArticle/appointComment?commentId="+id+"&customerId="+userId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("评论点赞:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 付费文章评价接口
     */
    public static void publishComment(final HashMap<String, Object> map, ApiCallBack<Msg> callback){
        // Publishes a paid-article comment by posting the caller's map as the body. Only the token
        // goes in the query string, so the map must carry every id the server needs.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/paidArticle/paidArticleComment?"+
                        "token="+UserDao.getUserToken();
                // The map has Object values, unlike the String maps elsewhere, so numbers or
                // nested values can be passed as they are.
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url, map);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("付费文章评价:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 付费文章 - 红人榜单
     */
    public static void getPayArticleRedPerson(ApiCallBack<List<RelateUserBean>> callback){
        // Fetches the paid-article ranking of users as a list of RelateUserBean.
        AsyncTaskWrapper<List<RelateUserBean>> wrapper = new AsyncTaskWrapper<List<RelateUserBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/paidArticle/paidArticleCelebrity?customerId="+UserDao.getUserId();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("付费文章-红人榜单:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<RelateUserBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 获取文章分享
     */
    public static void getPayArticleShare(final String id,ApiCallBack<ShareBean> callback){
        // Fetches the share data for one paid article.
        AsyncTaskWrapper<ShareBean> wrapper = new AsyncTaskWrapper<ShareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/paidArticle/getPaidArticleShareView?customerId="+userId+"&id="+id+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("邀请分享信息获取:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ShareBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 查询我的收益账户-我的收益
     */
    public static void getMyPromotionDetails(final String info,ApiCallBack<List<ResearchInviteBean>> callback){
        // Fetches earnings detail rows from a caller-built path. Unlike getPromotionAccountList,
        // the reply is a flat list.
        AsyncTaskWrapper<List<ResearchInviteBean>> wrapper = new AsyncTaskWrapper<List<ResearchInviteBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + info);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查询我的收益账户-我的收益:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ResearchInviteBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 付费文章搜索
     */
    public static void getMajorSearch(final int index,final String keyword,ApiCallBack<List<MajorBean>> callback){
        // Searches paid articles by keyword, one page per index.
        AsyncTaskWrapper<List<MajorBean>> wrapper = new AsyncTaskWrapper<List<MajorBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/paidArticle/searchPaidArticle?customerId="+UserDao.getUserId()+
                        "&index="+index+"&keyword="+keyword;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("付费文章搜索:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MajorBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 获取用户村落身份
     */
    public static void getBureauIdentity(ApiCallBack<Msg> callback){
        // Fetches the user's role within a branch community as a plain Msg.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/getUserResearchCommunityBranchIdentity" +
                        "?userId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取用户村落身份:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 准备创建村落
     */
    public static void getCreateState(ApiCallBack<Msg> callback){
        // Prepares branch creation for the user with a bodiless POST.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/readyCreateBranch" +
                        "?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url,null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("准备创建村落:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     * 村落升级
     */
    public static void getUpgrade(ApiCallBack<Msg> callback){
        // Upgrades the user's branch with a bodiless POST; the reply is a plain Msg.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/upgrade" +
                        "?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url,null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("村落升级:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     * 获取分会场轮播图
     */
    public static void getBranchBannerList(ApiCallBack<List<ShufflingImgBean>> callback){
        // Fetches the branch carousel for the stored shop city.
        AsyncTaskWrapper<List<ShufflingImgBean>> wrapper = new AsyncTaskWrapper<List<ShufflingImgBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/getBannerList?city=" + UserDao.getShopCity();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("村落轮播图:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ShufflingImgBean>>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 拼团购买检查
     */
    public static void doCheckGroupBuy(ApiCallBack<Msg> callback){
        // Checks the group-buy state for the user; the reply is a plain Msg.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/checkGroupBuy?customerId=" + UserDao.getUserId() +
                        "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("拼团购买检查:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     * 村落创建基础图文数据
     */
    public static void getBureauBasicData(ApiCallBack<BureauBean> callback){
        // Fetches the explanatory content for branch creation as one BureauBean.
        AsyncTaskWrapper<BureauBean> wrapper = new AsyncTaskWrapper<BureauBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // The path carries no query string.
                String url = "/researchCommunityBranch/getUserResearchCommunityBranchExplain";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("村落创建基础图文数据:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<BureauBean>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 创建村落
     */
    public static void getCreateBureau(final HashMap<String,String> map,ApiCallBack<Msg> callback){
        // Creates a branch by posting the caller's map as the body, with only the token in the
        // query string. The overload of the same name further down takes two strings and publishes
        // a notice instead, so the argument types decide which operation runs.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/createResearchCommunityBranch" +
                        "?token="+UserDao.getUserToken();
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url,map);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("创建村落:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     * 购买村长身份
     */
    public static void payBureau(final String id,final int type,ApiCallBack<PayBean> callback){
        // Buys the branch head role; id is sent as rcbStrId alongside payType, and the reply is a
        // PayBean.
        AsyncTaskWrapper<PayBean> wrapper = new AsyncTaskWrapper<PayBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/researchCommunityBranch/buyPresident?payType=" +type+"&customerId="+userId+"&token="+token+"&rcbStrId="+id;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url, null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买村长身份:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<PayBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 获取村落分享信息
     */
    public static void getBureauShare(final String id,ApiCallBack<ShareBean> callback){
        // Fetches the share data for one branch, whose id is sent as rcbId.
        AsyncTaskWrapper<ShareBean> wrapper = new AsyncTaskWrapper<ShareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/getResearchCommunityBranchShareInfo?userId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&rcbId="+id;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取村落分享信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ShareBean>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 获取用户村落信息
     */
    public static void getBureauInfo(ApiCallBack<BureauBean> callback){
        // Fetches the signed-in user's branch info as one BureauBean.
        AsyncTaskWrapper<BureauBean> wrapper = new AsyncTaskWrapper<BureauBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/getResearchCommunityBranchInfo?userId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取用户村落信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<BureauBean>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 用户当前所在村落月排行榜
     */
    public static void getBureauMemberList(final String info,ApiCallBack<List<BureauRankBean>> callback){
        // Fetches the monthly ranking of members in the user's branch from a caller-built path
        // that must start with /.
        AsyncTaskWrapper<List<BureauRankBean>> wrapper = new AsyncTaskWrapper<List<BureauRankBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + info);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("用户当前所在村落月排行榜:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<BureauRankBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 所有村落月排行榜
     */
    public static void getBureauRankList(final String info,ApiCallBack<List<BureauRankBean>> callback){
        // Fetches the monthly ranking of all branches from a caller-built path. Request and
        // parsing match getBureauMemberList; only the log label differs.
        AsyncTaskWrapper<List<BureauRankBean>> wrapper = new AsyncTaskWrapper<List<BureauRankBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + info);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("所有村落月排行榜:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<BureauRankBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 创建公告
     */
    public static void getCreateBureau(final String content,final String rcbId,ApiCallBack<Msg> callback){
        // Publishes a notice for branch rcbId, sending content in the query string of a GET. This
        // overload shares its name with the branch-creating method above.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String token = UserDao.getUserToken();
                String url = "/researchCommunityBranch/publishResearchCommunityBranchNotice" +
                        "?userId="+ UserDao.getUserId()+
                        "&token="+token+"&content="+content+"&rcbId="+rcbId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("村落公告发布:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     * 研究社 - 搜索课程
     */
    public static void getClubSearchList(final String keyWord,final int index,ApiCallBack<List<SomeTimesFreeSubjectsBean>> callback){
        // Searches research-community courses by keyword, one page per index, on the v2 search
        // path.
        AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>> wrapper = new AsyncTaskWrapper<List<SomeTimesFreeSubjectsBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/researchCommunity/v2/search?keyword="+keyWord + "&index=" + index);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("研究社 - 搜索课程:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<SomeTimesFreeSubjectsBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 付费文章包年接口
     */
    public static void payYearArticle(final String id,final int type, ApiCallBack<PayBean> callback){
        // Buys a year of one author's paid articles; id is sent as authorId with a bodiless POST.
        AsyncTaskWrapper<PayBean> wrapper = new AsyncTaskWrapper<PayBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/paidArticle/buyArticleAnnually?authorId=" +id+"&payType="+type+"&customerId="+userId+"&token="+token;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url, null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("购买-付费文章包年(APP):"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<PayBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 获取证书链接地址
     */
    public static void getCertificateLink(ApiCallBack<Msg> callback){
        // Fetches the user's certificate link as a plain Msg.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String token = UserDao.getUserToken();
                String url = "/rcCertificate/getCertificateLink?customerId="+ UserDao.getUserId()+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取证书链接地址:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 获取可申请证书id列表
     */
    public static void getCertificateList(ApiCallBack<Msg> callback){
        // Fetches the ids of certificates the user can apply for, as a plain Msg.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String token = UserDao.getUserToken();
                String url = "/rcCertificate/getCertificateApplyIdList?customerId="+ UserDao.getUserId()+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("可申请证书Id列表:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     *打开H5村落创建页
     */
    public static void researchCommunityBranch(ApiCallBack<Msg> callback){
        // Calls goH5CreateRcB for the signed-in user and returns the reply as a plain Msg.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String token = UserDao.getUserToken();
                String url = "/researchCommunityBranch/goH5CreateRcB?customerId="+ UserDao.getUserId()+"&token="+token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("打开H5村落创建页面:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     *退出村落
     */
    public static void exitBureau(ApiCallBack<Msg> callback){
        // Leaves the user's current branch with a GET.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/quitBranch" +
                        "?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("退出村落:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     *平台村落榜单排行+广告图
     */
    public static void getBureauRank(final String info,ApiCallBack<BureauBean> callback){
        // Fetches the platform branch ranking and banner as one BureauBean from a caller-built
        // path.
        AsyncTaskWrapper<BureauBean> wrapper = new AsyncTaskWrapper<BureauBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + info);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("平台村落榜单排行+广告图:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<BureauBean>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     *申请加入村落
     */
    public static void joinBranch(final String rcbId,ApiCallBack<Msg> callback){
        // Applies to join branch rcbId with a bodiless POST.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/joinBranch" +
                        "?customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&rcbId="+rcbId;
                return OkHttpUtil.postSyncJson("http://api.floralapp.example/cactus" + url,null);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("申请加入村落:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }
    /**
     *查询村落信息
     */
    public static void getBureauInfoByRcbId(final String rcbId,ApiCallBack<BureauBean> callback){
        // Fetches a branch's info by rcbId. No identity is sent.
        AsyncTaskWrapper<BureauBean> wrapper = new AsyncTaskWrapper<BureauBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunityBranch/queryResearchCommunityBranchInfo" +
                        "?rcbId="+rcbId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查询村落信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<BureauBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 获取双方用户禁言信息接口
     */
    public static void getIMInfoReq(final String targetId,ApiCallBack<List<IMInfoBean>> callback){
        // Fetches the mute status of both chat parties; the signed-in user is sent as firstUser
        // and targetId as secondUser.
        AsyncTaskWrapper<List<IMInfoBean>> wrapper = new AsyncTaskWrapper<List<IMInfoBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/customer/getUserGagInfo?firstUser="+ UserDao.getUserId()+"&secondUser="+targetId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取对话双方用户禁言信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<IMInfoBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 获取传入环信用户的禁言信息接口
     */
    public static void getIMUnReadInfoReq(final String targetId,ApiCallBack<List<IMInfoBean>> callback){
        // Fetches mute info for the chat accounts in targetId, sent as easemobUsers. The list
        // reply can hold one IMInfoBean per account.
        AsyncTaskWrapper<List<IMInfoBean>> wrapper = new AsyncTaskWrapper<List<IMInfoBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/customer/getUserInfoByEasemob?easemobUsers="+targetId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取传入环信用户的禁言信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<IMInfoBean>>>() {});
            }
        };
        wrapper.execute();
    }
    /**
     * 拼团详情
     */
    public static void getGroupBuyDetail(final String paymentNo,ApiCallBack<GroupBuyDetailBean> callback){
        // Fetches the group-buy detail for one payment number.
        AsyncTaskWrapper<GroupBuyDetailBean> wrapper = new AsyncTaskWrapper<GroupBuyDetailBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/getGroupBuyDetail?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&paymentNo="+paymentNo;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("拼团购买详情:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<GroupBuyDetailBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 拼团分享
     */
    public static void getGroupBuyShareInfo(final String paymentNo,ApiCallBack<GroupBuyShareBean> callback){
        // Fetches the share data for one group-buy payment.
        AsyncTaskWrapper<GroupBuyShareBean> wrapper = new AsyncTaskWrapper<GroupBuyShareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/researchCommunity/getGroupBuyShareInfo?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&paymentNo="+paymentNo;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("拼团购买分享:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<GroupBuyShareBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 获取网盘地址
     */
    public static void getNetDiskUrl(ApiCallBack<Msg> callback){
        // Fetches a storage link as a plain Msg. No identity is sent.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + "/link/getNetDiskUrl");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取网盘地址:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 查询学习计划定制
     */
    public static void queryCustomize(final String id,ApiCallBack<Map<String, Object>> callback){
        // Fetches the user's customisation for one learning plan as a key-value map; id is sent as
        // learningPlanId.
        AsyncTaskWrapper<Map<String, Object>> wrapper = new AsyncTaskWrapper<Map<String, Object>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/learning/queryCustomize?" +
                        "customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&learningPlanId="+id;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查询学习计划定制:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, Object>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * APP培训活动首页
     */
    public static void getMainActList(final String city,final int sort,final int index,final String category,ApiCallBack<List<MainActivityBean>> callback){
        // Loads one page of training events for a city, with a sort code and a category filter.
        AsyncTaskWrapper<List<MainActivityBean>> wrapper = new AsyncTaskWrapper<List<MainActivityBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                // With city X, sort 1, index 2 and category 3 the path is
                // /train/portal?city=X&sort=1&index=2&category=3.
                String url = "/train/portal?city=" + city + "&sort=" + sort + "&index=" + index + "&category=" + category;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("活动首页列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MainActivityBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * APP培训活动首页分类
     */
    public static void getCategory(ApiCallBack<List<MainCategory>> callback){
        // Fetches the training categories.
        AsyncTaskWrapper<List<MainCategory>> wrapper = new AsyncTaskWrapper<List<MainCategory>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/train/category";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("活动首页分类:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MainCategory>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 检查评价接口
     */
    public static void checkEvaluate(ApiCallBack<CheckEva> callback){
        // Calls train/checkEvaluate for the user; the reply becomes a CheckEva.
        AsyncTaskWrapper<CheckEva> wrapper = new AsyncTaskWrapper<CheckEva>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/train/checkEvaluate?customerId=" + UserDao.getUserId() +
                        "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("活动首页检查弹框:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<CheckEva>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 活动首页搜索列表
     */
    public static void getMainActSearchList(final String city,final String keyword,final int index,ApiCallBack<List<MainActivityBean>> callback){
        // Searches training events in a city by keyword, one page per index.
        AsyncTaskWrapper<List<MainActivityBean>> wrapper = new AsyncTaskWrapper<List<MainActivityBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/train/search?city=" + city + "&keyword=" + keyword + "&index=" + index;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("活动搜索列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MainActivityBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 活动首页详情
     */
    public static void getMainActInfo(final String id,final String welfareId,ApiCallBack<MainActivityInfoBean> callback){
        // Fetches one training event, sending a welfareId along with its id.
        AsyncTaskWrapper<MainActivityInfoBean> wrapper = new AsyncTaskWrapper<MainActivityInfoBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/train/detail?id=" + id + "&welfareId=" + welfareId + "&customerId=" + userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("培训详情:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<MainActivityInfoBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 培训分享
     */
    public static void getMainShare(final String id,ApiCallBack<ActivityShare> callback){
        // Fetches the share data for one training event as an ActivityShare.
        AsyncTaskWrapper<ActivityShare> wrapper = new AsyncTaskWrapper<ActivityShare>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/train/share?id=" + id + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("培训分享:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ActivityShare>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 确认报名
     */
    public static void confirmApply(final String trainClassId,final String specOneId,final String specTwoId,final boolean isGroup,final String welfareId,ApiCallBack<Map<String, String>> callback){
        // Confirms a training sign-up with POST. All fields sit in the query string and the body
        // is empty.
        AsyncTaskWrapper<Map<String, String>> wrapper = new AsyncTaskWrapper<Map<String, String>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // isGroup is a primitive boolean, so concatenation writes true or false. The two
                // spec ids carry the options the user chose.
                String url = "/train/confirmApply?trainClassId=" + trainClassId + "&welfareId=" + welfareId + "&customerId=" +userId + "&specOneId=" + specOneId + "&specTwoId=" + specTwoId + "&isGroup=" + isGroup + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("确认报名:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, String>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 活动支付宝支付
     */
    public static void applyByAlipay(final Map<String, String> map,ApiCallBack<String> callback){
        // Pays for training through applyByAlipay, posting the caller's map as a form body with
        // the identity in the query string. The payload is read as a String.
        AsyncTaskWrapper<String> wrapper = new AsyncTaskWrapper<String>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/train/applyByAlipay?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url, map);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("活动支付宝支付:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<String>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 活动微信支付
     */
    public static void applyByWxpay(final Map<String, String> map,ApiCallBack<Map<String, String>> callback){
        // Mirror of applyByAlipay on applyByWxpay; the reply is a Map<String, String>.
        AsyncTaskWrapper<Map<String, String>> wrapper = new AsyncTaskWrapper<Map<String, String>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/train/applyByWxpay?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url, map);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("活动微信支付:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, String>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 提交评分
     */
    public static void submitEvaluateScore(final Map<String, String> map,ApiCallBack<String> callback){
        // Submits training ratings, posted as the caller's form map; the payload is read as a
        // String.
        AsyncTaskWrapper<String> wrapper = new AsyncTaskWrapper<String>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/train/submitEvaluateScore?customerId=" + UserDao.getUserId() +
                        "&token=" + UserDao.getUserToken();
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url, map);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("提交评分:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<String>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 提交评分详情页
     */
    public static void goEvaluateScoreWithSubmit(final String trainClassId,ApiCallBack<EvaluateScoreInfo> callback){
        // Fetches the rating page for a training class before the user submits.
        AsyncTaskWrapper<EvaluateScoreInfo> wrapper = new AsyncTaskWrapper<EvaluateScoreInfo>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/train/goEvaluateScoreWithSubmit?trainClassId=" + trainClassId + "&customerId=" + userId +
                        "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("提交评分详情页:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<EvaluateScoreInfo>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 查看提交评分
     */
    public static void goEvaluateScoreWithLookup(final String trainClassId,ApiCallBack<EvaluateScoreInfo> callback){
        // Fetches the ratings the user already submitted for a training class; only the path
        // differs from goEvaluateScoreWithSubmit.
        AsyncTaskWrapper<EvaluateScoreInfo> wrapper = new AsyncTaskWrapper<EvaluateScoreInfo>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/train/goEvaluateScoreWithLookup?trainClassId=" + trainClassId + "&customerId=" + userId +
                        "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查看提交评分:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<EvaluateScoreInfo>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 报名结果
     */
    public static void getSignResult(final String trainClassId, final String trainApplyId, final String id, final String from, ApiCallBack<BuySucceedInfo> callback){
        // Fetches the sign-up outcome. The argument named id is sent under the key type, and from
        // is passed through unchanged.
        AsyncTaskWrapper<BuySucceedInfo> wrapper = new AsyncTaskWrapper<BuySucceedInfo>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/train/getSignResult?trainClassId=" + trainClassId + "&trainApplyId=" + trainApplyId + "&type=" + id +
                        "&customerId=" + userId + "&token=" + token + "&from=" + from;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("报名结果:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<BuySucceedInfo>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 查看评论列表
     */
    public static void getEvaluateList(final String trainClassId,final int index,ApiCallBack<List<ActApply>> callback){
        // Loads one page of reviews for a training class. No identity is sent.
        AsyncTaskWrapper<List<ActApply>> wrapper = new AsyncTaskWrapper<List<ActApply>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/train/getEvaluateList?trainClassId=" + trainClassId + "&index=" + index;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查看评论列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ActApply>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 检查核销码
     */
    public static void checkWriteOffCode(final String writeOffCode,ApiCallBack<WriteOffCode> callback){
        // Checks a training write-off code and returns its state as a WriteOffCode.
        AsyncTaskWrapper<WriteOffCode> wrapper = new AsyncTaskWrapper<WriteOffCode>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/train/checkWriteOffCode?writeOffCode=" + writeOffCode + "&customerId=" + userId +
                        "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("检查核销码:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<WriteOffCode>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 提交核销码
     */
    public static void submitWriteOffCode(final String writeOffCode,ApiCallBack<Map<String, Object>> callback){
        // Submits a training write-off code with a GET and returns a key-value map.
        AsyncTaskWrapper<Map<String, Object>> wrapper = new AsyncTaskWrapper<Map<String, Object>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/train/submitWriteOffCode?writeOffCode=" + writeOffCode + "&customerId=" + userId +
                        "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("提交核销码:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, Object>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 人工客服
     */
    public static void checkManualService(ApiCallBack<Boolean> callback){
        // Asks whether manual customer service is available; the reply is bound to Boolean.
        AsyncTaskWrapper<Boolean> wrapper = new AsyncTaskWrapper<Boolean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/help/manualService";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("人工客服:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Boolean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 获取直播STS
     */
    public static void getStsAuth(ApiCallBack<LiveStsBean> callback){
        // Fetches temporary credentials for live streaming as one LiveStsBean.
        AsyncTaskWrapper<LiveStsBean> wrapper = new AsyncTaskWrapper<LiveStsBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/live/stsAuth";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("获取直播STS:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<LiveStsBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 查询直播间课件
     */
    public static void getLiveAttach(final String liveId, ApiCallBack<List<LiveAttach>> callback){
        // Lists the course materials attached to a live room.
        AsyncTaskWrapper<List<LiveAttach>> wrapper = new AsyncTaskWrapper<List<LiveAttach>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/attach?liveId=" + liveId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查询直播间课件:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<LiveAttach>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 查询直播间信息
     *
     * @param type 不大于1时查询直播间，否则查询回看
     */
    public static void getLiveInfo(final String liveId, final int type, ApiCallBack<LiveInfo> callback){
        AsyncTaskWrapper<LiveInfo> wrapper = new AsyncTaskWrapper<LiveInfo>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // type 0 or 1 gives /live/room/info?liveId=…, while type 2 gives
                // /live/room/lookback?sharingId=…; in the replay case the same liveId argument
                // fills sharingId.
                String url = type <= 1 ? "/live/room/info?liveId=" + liveId + "&customerId=" +userId + "&token=" + token :
                        "/live/room/lookback?sharingId=" + liveId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查询直播间信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<LiveInfo>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 获取分享会精选列表
     */
    public static void getProtalList(ApiCallBack<List<StudyMainTop.StudyVedioListBean>> callback){
        // Fetches the featured sharing items, reusing StudyMainTop.StudyVedioListBean as the row
        // type.
        AsyncTaskWrapper<List<StudyMainTop.StudyVedioListBean>> wrapper = new AsyncTaskWrapper<List<StudyMainTop.StudyVedioListBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/live/v2/portal?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("分享会精选列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<StudyMainTop.StudyVedioListBean>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 获取分享会音频/视频列表
     */
    public static void getShareVideoAndAudioList(final String type, final int index, final String categoryId, ApiCallBack<List<StudyVideoModel>> callback){
        // Loads one page of sharing audio or video, chosen by type.
        AsyncTaskWrapper<List<StudyVideoModel>> wrapper = new AsyncTaskWrapper<List<StudyVideoModel>>(callback) {
            @Override
            public String onGetData() throws MyException {
                // Only audio gets the extra v2/ segment: "audio" gives
                // /live/v2/sharing/audio?categoryId=5&index=1, while "video" gives
                // /live/sharing/video?categoryId=5&index=1. type must be non-null because equals
                // is called on it.
                String url = "/live/" + (type.equals("audio") ? "v2/" : "") + "sharing/" + type + "?categoryId="+categoryId+"&index="+index;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                if(type.equals("audio")){
                    Logger.e("分享会音频列表:"+data);
                }else{
                    Logger.e("分享会视频列表:"+data);
                }
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<StudyVideoModel>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 获取分享会预告/分类更多列表
     *
     * @param type 1表示预告，其它表示分类
     */
    public static void getShareMoreList(final int type, final int index, final String categoryId, ApiCallBack<List<StudyVideoModel>> callback){
        // Loads one page of either the upcoming sessions or more items of one category.
        AsyncTaskWrapper<List<StudyVideoModel>> wrapper = new AsyncTaskWrapper<List<StudyVideoModel>>(callback) {
            @Override
            public String onGetData() throws MyException {
                // type 1 gives /live/prepare?index=2 and drops categoryId; any other value gives
                // /live/sharing/video?index=2&categoryId=….
                String url = type == 1 ? "/live/prepare?index="+index :
                        "/live/sharing/video?index="+index+"&categoryId="+categoryId;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                if(type == 1){
                    Logger.e("分享会预告更多列表:"+data);
                }else{
                    Logger.e("分享会分类更多列表:"+data);
                }
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<StudyVideoModel>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 预定分享会
     */
    public static void reserveLive(final String liveId,ApiCallBack<Msg> callback){
        // Reserves a live session with a bodiless POST.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/reserve?liveId=" + liveId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("预定分享会:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 开始直播
     */
    public static void startLive(final String liveId,ApiCallBack<Msg> callback){
        // Starts a live broadcast; overLive on /live/stop is the matching end call.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/start?liveId=" + liveId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("开始直播:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 结束直播
     */
    public static void overLive(final String liveId,ApiCallBack<Msg> callback){
        // Ends a live broadcast; apart from the path it is the same request as startLive.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/stop?liveId=" + liveId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("结束直播:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 查询回看信息
     */
    public static void getAudioInfo(final String liveId,ApiCallBack<AudioInfo> callback){
        // Fetches replay info. It hits the same lookback path as getLiveInfo does with a type
        // above 1, but binds the reply to AudioInfo instead of LiveInfo.
        AsyncTaskWrapper<AudioInfo> wrapper = new AsyncTaskWrapper<AudioInfo>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/lookback?sharingId=" + liveId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查询回看信息:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<AudioInfo>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 进入直播间
     */
    public static void enterLiveRoom(final String roomId,ApiCallBack<Msg> callback){
        // Registers entry into a live room by roomId; leaveLiveRoom is its counterpart.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/enter?roomId=" + roomId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("进入直播间:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 离开直播间
     */
    public static void leaveLiveRoom(final String roomId,ApiCallBack<Msg> callback){
        // Registers leaving a live room; apart from the path it is the same request as
        // enterLiveRoom.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/leave?roomId=" + roomId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("离开直播间:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 用户上报接口
     */
    public static void reportPeopleRoom(final String roomId,ApiCallBack callback){
        // Posts a viewer report for a room; the callback is a raw ApiCallBack.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/report?roomId=" + roomId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("用户上报:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 敏感词过滤
     */
    public static void reportMsgfilter(final String roomId,final String content,ApiCallBack callback){
        // Sends chat text to the room's word filter; createByMsgAll takes the reply whole.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // content goes through encode, so spaces, & and non-ASCII text stay inside the
                // value; "a b&c" is sent as content=a+b%26c.
                String url = "/live/room/msgfilter?roomId=" + roomId + "&content=" + encode(content) + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("敏感词过滤:"+data);
                return ApiResult.createByMsgAll(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 预定直播需要弹窗接口
     */
    public static void checkLiveHnitDialog(ApiCallBack<List<CheckLiveDialog>> callback){
        // Checks whether reserved live sessions call for a dialog, returning a list of
        // CheckLiveDialog.
        AsyncTaskWrapper<List<CheckLiveDialog>> wrapper = new AsyncTaskWrapper<List<CheckLiveDialog>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/live/reserve/check?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("检查预定直播:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CheckLiveDialog>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 检查弹框其它接口
     */
    public static void checkOtherDialog(ApiCallBack<List<CheckLiveDialog>> callback){
        // Checks other notification tips for the user; the reply type is the same as in the live
        // dialog checks.
        AsyncTaskWrapper<List<CheckLiveDialog>> wrapper = new AsyncTaskWrapper<List<CheckLiveDialog>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/customer/check/notify/tip?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("检查研究社首页弹框:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CheckLiveDialog>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 首页直播提示弹框
     */
    public static void checkLiveHintDialog(ApiCallBack<List<CheckLiveDialog>> callback){
        // Checks the home-page live pop-up under window/popup; the reply type is shared with the
        // other dialog checks.
        AsyncTaskWrapper<List<CheckLiveDialog>> wrapper = new AsyncTaskWrapper<List<CheckLiveDialog>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/window/popup/app/home/live/prepare?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("检查首页直播提示弹框:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CheckLiveDialog>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 检查首页营销活动领取弹框
     */
    public static void checkWinnerDialog(ApiCallBack<List<CheckLiveDialog>> callback){
        // Checks the home-page event winner pop-up with the user's id and token.
        AsyncTaskWrapper<List<CheckLiveDialog>> wrapper = new AsyncTaskWrapper<List<CheckLiveDialog>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/window/popup/app/home/event/winner?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("检查首页营销活动领取弹框:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CheckLiveDialog>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 检查首页营销活动续费弹框
     */
    public static void checkRenewalDialog(ApiCallBack<List<CheckLiveDialog>> callback){
        // Checks the home-page event renewal pop-up; only the last path segment differs from
        // checkWinnerDialog.
        AsyncTaskWrapper<List<CheckLiveDialog>> wrapper = new AsyncTaskWrapper<List<CheckLiveDialog>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/window/popup/app/home/event/renewal?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("检查首页营销活动续费弹框:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<CheckLiveDialog>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 提交续费奖品邮寄地址
     */
    public static void submitWinnerAddr(final String winnerId, final String name, final String mobile, final String receiveAddress, ApiCallBack<Msg> callback){
        // Registers a prize mailing address for winnerId with a bodiless POST.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // receiveAddress goes through encode, so an address with spaces or & stays in one
                // value.
                String url = "/marketing/event/winner/address/register?winnerId=" + winnerId + "&name=" + name + "&mobile=" + mobile + "&receiveAddress=" + encode(receiveAddress) +
                        "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("提交续费奖品邮寄地址:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 提交分享会评分
     */
    public static void submitLivePj(final String sharingId, final String srore, ApiCallBack<Msg> callback){
        // Submits a live sharing score to /live/sharing/submitScore. Compare submitFxhPj, which
        // sends the same pair to another endpoint and returns a map.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/sharing/submitScore?sharingId=" + sharingId + "&score=" + srore + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("提交分享会直播评分:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 回看上报
     */
    public static void reportRevolveLook(final String sharingId, ApiCallBack<Msg> callback){
        // Reports a replay view for a sharing session with a bodiless POST.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/sharing/report?sharingId=" + sharingId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("回看上报:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }


    /**
     * 主播抽奖查询
     */
    public static void getHostLottery(final String roomId,ApiCallBack<LotteryInfo> callback){
        // Fetches the host's lottery state for a room as a LotteryInfo.
        AsyncTaskWrapper<LotteryInfo> wrapper = new AsyncTaskWrapper<LotteryInfo>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/master/lottery/query?roomId=" + roomId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("主播抽奖查询:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<LotteryInfo>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 主播启动抽奖
     */
    public static void drawLottery(final String roomId,ApiCallBack<Msg> callback){
        // Starts the host's lottery draw for a room with a bodiless POST.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/master/lottery/draw?roomId=" + roomId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("主播启动抽奖:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 用户中奖查询
     */
    public static void getUserLottery(final String roomId,ApiCallBack<LotteryInfo> callback){
        // Fetches the viewer's lottery state for a room; it uses the customer path, not the master
        // path that getHostLottery uses.
        AsyncTaskWrapper<LotteryInfo> wrapper = new AsyncTaskWrapper<LotteryInfo>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/customer/lottery/query?roomId=" + roomId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("用户抽奖查询:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<LotteryInfo>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 用户参与抽奖
     */
    public static void userJoinLottery(final String roomId,final String prizeId,ApiCallBack<Msg> callback){
        // Enters the viewer in the lottery for prizeId in a room.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/customer/lottery/join?roomId=" + roomId + "&prizeId=" + prizeId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("用户参与抽奖:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 提交用户中奖地址
     */
    public static void userLotteryAddr(final String serial,final String name,final String mobile,final String receiveAddress,final String weixinAccount,
                                       ApiCallBack<Msg> callback){
        // Registers a lottery winner's mailing details, keyed by serial, with a bodiless POST.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // receiveAddress goes through encode before being appended.
                String url = "/live/room/customer/lottery/addr?serial=" + serial + "&name=" + name + "&mobile=" + mobile + "&receiveAddress=" + encode(receiveAddress)+
                        "&weixinAccount=" + weixinAccount + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("提交中奖地址:"+data);
                return ApiResult.createBySimpleMsgStrNew(data);
            }
        };
        wrapper.execute();
    }

    /**
     * 直播间安检
     */
    public static void liveSafety(final String liveId,ApiCallBack<Map<String, Object>> callback){
        // Calls the live-room safety endpoint for liveId and returns the reply as a key-value map.
        AsyncTaskWrapper<Map<String, Object>> wrapper = new AsyncTaskWrapper<Map<String, Object>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/safety?liveId=" + liveId + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("直播间安检:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, Object>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 中奖是否已经填写地址
     */
    public static void getIsWriteAddress(final String serial,ApiCallBack<Map<String, Object>> callback){
        // Asks whether an address has been filed for the lottery win with this serial.
        AsyncTaskWrapper<Map<String, Object>> wrapper = new AsyncTaskWrapper<Map<String, Object>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/live/room/customer/lottery/addr/query?serial=" + serial + "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("中奖是否已经填写地址:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, Object>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 商城分类
     */
    public static void getShopCategory(ApiCallBack<List<MainCategory>> callback){
        // Fetches the shop categories from the v2 integral path as MainCategory items.
        AsyncTaskWrapper<List<MainCategory>> wrapper = new AsyncTaskWrapper<List<MainCategory>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/mall/v2/integral/category/list";
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("商城分类:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<MainCategory>>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 邀请好友分享图列表
     */
    public static void getShareImageList(ApiCallBack<List<ShareBean>> callback){
        // Fetches the list of invite-friend share images as ShareBean items.
        AsyncTaskWrapper<List<ShareBean>> wrapper = new AsyncTaskWrapper<List<ShareBean>>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/ucenter/invite/getJoinMemberImageList?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("邀请好友分享图列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<List<ShareBean>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 邀请好友分享图
     */
    public static void getShareImage(final String index,ApiCallBack<ShareBean> callback){
        // index is a String here and is sent as index= on the same getUserInviteShareInfo path
        // that getVideoMyShare calls without it.
        AsyncTaskWrapper<ShareBean> wrapper = new AsyncTaskWrapper<ShareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/researchCommunity/getUserInviteShareInfo?index=" +index + "&userId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("邀请好友分享图:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<ShareBean>>() {});
            }
        };
        wrapper.execute();
    }


    /**
     * 提交实名认证
     */
    public static void submitRealName(final String idCardName, final String idCardNumber, ApiCallBack<Msg> callback){
        // Submits real-name details in the query string of a bodiless POST.
        AsyncTaskWrapper<Msg> wrapper = new AsyncTaskWrapper<Msg>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/customer/submitCertification?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() +
                        "&idCardName=" + idCardName + "&idCardNumber=" + idCardNumber;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("提交实名认证:"+data);
                // The callback is typed Msg, but the parse names Msg<Map<String, Object>> as the
                // target.
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<Map<String, Object>>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 福利列表
     */
    public static void WelfareReq(final int index,final String keyword,ApiCallBack<WelfareBean> callback){
        // Loads one page of welfare items filtered by keyword as one WelfareBean.
        AsyncTaskWrapper<WelfareBean> wrapper = new AsyncTaskWrapper<WelfareBean>(callback) {
            @Override
            public String onGetData() throws MyException {
                String url = "/welfare/list?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()
                        + "&index="+index + "&keyword=" + keyword;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("福利列表:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<WelfareBean>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 查询核销码状态
     */
    public static void checkQrcode(final String code,ApiCallBack<WriteOffCode> callback){
        // Checks a welfare code's state; the code is sent under the key welfareId on the v1
        // checkQrcode path.
        AsyncTaskWrapper<WriteOffCode> wrapper = new AsyncTaskWrapper<WriteOffCode>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/welfare/checkQrcode/v1?welfareId=" +code+ "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.floralapp.example/cactus" + url);
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("查询核销码状态:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<WriteOffCode>>() {});
            }
        };
        wrapper.execute();
    }

    /**
     * 商家提交核销码
     */
    public static void submitQrWriteOffCode(final String code,ApiCallBack<WriteOffCode> callback){
        // Submits a welfare write-off code with POST, whereas the training submitWriteOffCode uses
        // GET.
        AsyncTaskWrapper<WriteOffCode> wrapper = new AsyncTaskWrapper<WriteOffCode>(callback) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "/welfare/submitWriteOffCode?writeOffCode=" +code+ "&customerId=" +userId + "&token=" + token;
                return OkHttpUtil.postSync("http://api.floralapp.example/cactus" + url,"");
            }

            @Override
            public ApiResult onParseJson(String data) throws Exception {
                Logger.e("商家提交核销码:"+data);
                return ApiResult.createByMsgWithListNew(data, new TypeToken<Msg<WriteOffCode>>() {});
            }
        };
        wrapper.execute();
    }

}
