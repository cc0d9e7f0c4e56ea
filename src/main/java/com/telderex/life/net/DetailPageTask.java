/*
 * Issues the network calls behind article and headline details: loading detail data, liking,
 * adding and removing favorites, reporting shares and reads, and looking up and claiming an
 * article's reward bag. Every public method follows one pattern. It creates an anonymous
 * AsyncTaskWrapper bound to the caller's ApiCallBack and calls execute(). The wrapper's onGetData
 * sends a synchronous request through OkHttpUtil or BaseHttpUtil and returns the raw response
 * body, and onParseJson turns that body into an ApiResult for the callback. The only shared state
 * is the logged-in user id and token, which are read from UserDao each time a request is built.
 */
package com.telderex.life.net;

import com.telderex.life.app.MyException;
import com.telderex.life.bean.ArticleDetailsBean;
import com.telderex.life.bean.EditeShareBean;
import com.telderex.life.bean.IntegralGIftBean;
import com.telderex.life.bean.MainItemModel;
import com.telderex.life.bean.Msg;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.AsyncTaskWrapper;
import com.telderex.life.net.utils.BaseHttpUtil;
import com.telderex.life.net.utils.OkHttpUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class DetailPageTask {

    //    获取文章的详情页接口
    public static void getHomeDetail(final String uId,String aId, ApiCallBack<ArticleDetailsBean> callback) {
        // Both ids are concatenated as-is into the GET query. aId is used inside the anonymous
        // class, so it must stay effectively final even though it is not declared final.
        new AsyncTaskWrapper<ArticleDetailsBean>(callback) {

            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.flowerapp.example/cactus/sysArticle/getArticleInfo?uId="+uId+"&aId="+aId);
            }

            @Override
            public ApiResult<ArticleDetailsBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("文章详情信息:" + jsonStr);
                // The anonymous TypeToken subclass keeps the full generic type
                // Msg<ArticleDetailsBean> at runtime, so Gson can build the nested bean. Without
                // the trailing braces the type argument would be erased.
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ArticleDetailsBean>>(){});
            }
        }.execute();
    }
//获取头条分享的详情信息
    public static void getShareDetail(final  String id,final  String type, ApiCallBack<EditeShareBean> callback) {
        new AsyncTaskWrapper<EditeShareBean>(callback) {

            @Override
            public String onGetData() throws MyException {
                // Only the caller's id and type are sent. No user id or token is attached, so the
                // result does not depend on who is logged in.
                return OkHttpUtil.getSync("http://api.flowerapp.example/cactus/topNews/topNewsInfo?id="+id+"&type="+type);
            }

            @Override
            public ApiResult<EditeShareBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("头条分享信息获取jsonStr:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<EditeShareBean>>(){});
            }
        }.execute();
    }
    /**文章详情  */
    public static void getMainDetail(final String articleId, ApiCallBack<MainItemModel> callback) {
        new AsyncTaskWrapper<MainItemModel>(callback) {

            @Override
            public String onGetData() throws MyException {
                // The map is built inside onGetData, not when getMainDetail is called. The user id
                // and token therefore reflect the login state at the moment the request is
                // actually sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getArticleDetail");
                params.put("articleId", articleId);
                // The user id is added only when it is non-blank. The token below is added
                // unconditionally, so a blank or missing token is passed on as whatever
                // getUserToken returns.
                if(StringUtils.isNotBlank(UserDao.getUserId())){
                    params.put("userId", UserDao.getUserId());
                }
                params.put("token", UserDao.getUserToken());
                // The servlet endpoints pick their operation from the action parameter. This reply
                // is parsed with createByMsgWithList, not the New variant used for the api host,
                // and the two parsers must match their endpoint's response format.
                return BaseHttpUtil.postBaseHttpURLConnection("http://app.flowerapp.example/servlet/SysArticleServlet", params);
            }

            @Override
            public ApiResult<MainItemModel> onParseJson(String jsonStr) throws Exception {
                Logger.e("文章详情:" + jsonStr);
                return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<MainItemModel>>(){});
            }
        }.execute();
    }

    /**点赞  */
    public static void addZan(final String articleId, ApiCallBack<Msg> callback) {
        new AsyncTaskWrapper<Msg>(callback) {

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<String, String>();
                // addZan and addShare post to the same servlet with the same user fields. The only
                // difference between them is the action value, appoint here and share there.
                params.put("action", "appoint");
                params.put("articleId", articleId);
                if(StringUtils.isNotBlank(UserDao.getUserId())){
                    params.put("userId", UserDao.getUserId());
                }
                if(StringUtils.isNotBlank(UserDao.getUserToken())){
                    params.put("token", UserDao.getUserToken());
                }
                return BaseHttpUtil.postBaseHttpURLConnection("http://app.flowerapp.example/servlet/UserArticleFavoriteServlet", params);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                // The reply carries no typed entity, so it is parsed as a plain Msg through
                // createBySimpleMsgStr.
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**收藏  */
    public static void addFavorite(final String articleId, ApiCallBack<Msg> callback) {
        new AsyncTaskWrapper<Msg>(callback) {

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<String, String>();
                // The favorite endpoints identify the user by the customerId key, not userId as
                // the servlet calls do. Renaming the key would detach the request from the user.
                params.put("articleId", articleId);
                if(StringUtils.isNotBlank(UserDao.getUserId())){
                    params.put("customerId", UserDao.getUserId());
                }
                if(StringUtils.isNotBlank(UserDao.getUserToken())){
                    params.put("token", UserDao.getUserToken());
                }
                // addFavorite and cancleFavorite send identical parameters; the endpoint path
                // alone decides whether the favorite is added or removed. Both parse with
                // createBySimpleMsgStrNew.
                return OkHttpUtil.postSync("http://api.flowerapp.example/cactus/sysArticle/addFavorite", params);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }
    /**取消收藏  */
    public static void cancleFavorite(final String articleId, ApiCallBack<Msg> callback) {
        new AsyncTaskWrapper<Msg>(callback) {

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<String, String>();
                params.put("articleId", articleId);
                if(StringUtils.isNotBlank(UserDao.getUserId())){
                    params.put("customerId", UserDao.getUserId());
                }
                if(StringUtils.isNotBlank(UserDao.getUserToken())){
                    params.put("token", UserDao.getUserToken());
                }
                return OkHttpUtil.postSync("http://api.flowerapp.example/cactus/sysArticle/delFavorite", params);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**分享  */
    public static void addShare(final String articleId, ApiCallBack<Msg> callback) {
        new AsyncTaskWrapper<Msg>(callback) {

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "share");
                params.put("articleId", articleId);
                if(StringUtils.isNotBlank(UserDao.getUserId())){
                    params.put("userId", UserDao.getUserId());
                }
                if(StringUtils.isNotBlank(UserDao.getUserToken())){
                    params.put("token", UserDao.getUserToken());
                }
                return BaseHttpUtil.postBaseHttpURLConnection("http://app.flowerapp.example/servlet/UserArticleFavoriteServlet", params);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**头条分享记录  */
    public static void editeShare(final String id, ApiCallBack<Msg> callback) {
        new AsyncTaskWrapper<Msg>(callback) {

            @Override
            public String onGetData() throws MyException {
                // Only the headline id is sent; the user is not identified in this request.
                return OkHttpUtil.getSync("http://api.flowerapp.example/cactus/topNews/noteShare?id="+id);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.d("jsonStr",jsonStr);
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }
    /** 记录用户分享次数  */
    public static void shareAndSave(final String action, ApiCallBack<Msg> callback) {
        new AsyncTaskWrapper<Msg>(callback) {

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<String, String>();
                // The caller's action string is sent verbatim, so the caller decides which kind of
                // event gets reported.
                params.put("action", action);
                if(StringUtils.isNotBlank(UserDao.getUserId())){
                    params.put("customerId", UserDao.getUserId());
                }
                if(StringUtils.isNotBlank(UserDao.getUserToken())){
                    params.put("token", UserDao.getUserToken());
                }
                return OkHttpUtil.postSync("http://api.flowerapp.example/cactus/checkin/report",params);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.d("jsonStr",jsonStr);
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /** 头条阅读量记录 */
    public static void addTopNewsReadCount(final String id, ApiCallBack<Msg> callback) {
        new AsyncTaskWrapper<Msg>(callback) {

            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                // This double negative means that a blank or null id is replaced by an empty
                // string. For example, a null user id yields a query ending in "&userId=", so the
                // parameter is always present.
                if(!StringUtils.isNotBlank(userId)){
                    userId="";
                }
                return OkHttpUtil.getSync("http://api.flowerapp.example/cactus/topNews/addTopNewsReadCount?id="+id+"&userId="+userId);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("头条阅读量记录jsonStr",jsonStr);
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }
//    获取文章积分红包信息
    public static void getIntegralGiftBagInfo(final String id, ApiCallBack<IntegralGIftBean> callback) {
        new AsyncTaskWrapper<IntegralGIftBean>(callback) {

            @Override
            public String onGetData() throws MyException {
                // The user id and token are concatenated without blank checks. Java string
                // concatenation turns a null into the text null, so a logged-out user would send
                // customerId=null.
                String paramsStr="customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&articleId="+id;
                return OkHttpUtil.getSync("http://api.flowerapp.example/cactus/articleRedBag/articleRedBagInfo?"+paramsStr);
            }

            @Override
            public ApiResult<IntegralGIftBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("获取文章积分红包信息:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<IntegralGIftBean>>(){});
            }
        }.execute();
    }
//领取积分红包
    public static void getIntegralGiftBag(final int id, ApiCallBack<IntegralGIftBean> callback) {
        new AsyncTaskWrapper<IntegralGIftBean>(callback) {

            @Override
            public String onGetData() throws MyException {
                // The int id is appended in decimal, so id 42 becomes "&id=42". The claim reply is
                // parsed into the same IntegralGIftBean type that the info lookup returns.
                String paramsStr="customerId="+ UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&id="+id;
                return OkHttpUtil.getSync("http://api.flowerapp.example/cactus/articleRedBag/receiveRedBag?"+paramsStr);
            }

            @Override
            public ApiResult<IntegralGIftBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("获取文章积分红包信息:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<IntegralGIftBean>>(){});
            }
        }.execute();
    }

}
