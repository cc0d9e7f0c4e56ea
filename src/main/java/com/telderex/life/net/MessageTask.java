/*
 * Wraps each server call the app makes for messages, hongbao, addresses, the shop cart, orders,
 * payments and article rankings in a static method that takes an ApiCallBack typed to the expected
 * result. Every method builds a fresh anonymous AsyncTaskWrapper around that callback and calls
 * execute() on it once. Its onGetData builds the request and returns a String from a blocking
 * OkHttpUtil call, and its onParseJson turns a JSON string into an ApiResult. The only shared
 * state is read from UserDao (user id, token, shop city) inside onGetData, so the values used are
 * the ones current when the request is built, not values passed in by the caller. Requests come in
 * four shapes: form maps, JSON objects built from Map<String, Object>, JSON strings made by
 * GsonUtil, and empty bodies with everything in the query string.
 */
package com.telderex.life.net;

import com.telderex.life.app.MyException;
import com.telderex.life.bean.ActivityPayBean;
import com.telderex.life.bean.AddressEntity;
import com.telderex.life.bean.AuthorEntity;
import com.telderex.life.bean.GoodDtailBean;
import com.telderex.life.bean.KuaidiInfo;
import com.telderex.life.bean.KuaidiInfoZiti;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.RiQianBean;
import com.telderex.life.bean.ShopCarListBean;
import com.telderex.life.bean.ShopSureOrderBean;
import com.telderex.life.bean.ShopThemeNew;
import com.telderex.life.bean.SysNoReadMessage;
import com.telderex.life.bean.ThemeGoodsViewsBean;
import com.telderex.life.bean.TopZLEntity;
import com.telderex.life.bean.TowClassifyAll;
import com.telderex.life.bean.ZhifubaiBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.AsyncTaskWrapper;
import com.telderex.life.net.utils.OkHttpUtil;
import com.telderex.life.shopbean.ShopCarSubmitJsonBean;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.Logger;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTask {

    /** 消息拆红包 */
    public static void chaiHongBao(int jfz, String hisId, ApiCallBack<Msg> callBack) {
        // A new wrapper is created on every call, so repeated calls to chaiHongBao produce
        // independent requests, each tied to the callback passed in that time; a wrapper instance
        // is never reused.
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String s) throws Exception {
                // The raw reply is logged before parsing, so it still appears in the log when
                // createBySimpleMsgStr throws on a malformed body.
                Logger.e("红包:" + s);
                // Uses the older parser without the New suffix, as every servlet-style form post
                // in this class does; the callback's raw Msg type carries no payload type, so no
                // TypeToken is passed.
                return ApiResult.createBySimpleMsgStr(s);
            }

            @Override
            public String onGetData() throws MyException {
                // Form parameters for postSync are all strings, which is why this map is
                // Map<String, String> and numeric values must be converted before they are put in.
                Map<String, String> params = new HashMap<>();
                params.put("action", "check");
                params.put("userId", UserDao.getUserId());
                // The int is turned into text by string concatenation, so jfz 5 is sent as "5"
                // under the key named int; a negative or zero value is sent as-is with no check
                // here.
                params.put("int", "" + jfz);
                params.put("hisId", hisId);
                params.put("token", UserDao.getUserToken());
                // The address ends in a bare question mark and carries no query of its own;
                // postSync receives the parameters as a separate map, with action check choosing
                // the servlet operation.
                return OkHttpUtil.postSync("http://app.bloomnet.example/servlet/SysRedbagHisServlet?", params);
            }
        }.execute();
    }

    /** 删除消息 */
    public static void deleHongBao(String id, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                // Same plain-message parsing as the hongbao claim, but without logging the reply
                // first.
                return ApiResult.createBySimpleMsgStr(json);
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<>();
                // deleteInfoById on the information servlet removes the entry named by id; the
                // user id and token pair is attached exactly as in the other servlet form posts.
                params.put("action", "deleteInfoById");
                params.put("userId", UserDao.getUserId());
                params.put("token", UserDao.getUserToken());
                params.put("id", id);

                return OkHttpUtil.postSync("http://app.bloomnet.example/servlet/SysInformationServlet?", params);
            }
        }.execute();
    }

    /** 获取分类列表 */
    public static void getShopFeiLeiList(String type, ApiCallBack<List<TowClassifyAll>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("分类列表:" + json);
                // The anonymous subclass created by the trailing braces lets Gson see the full
                // generic type Msg<List<TowClassifyAll>> at runtime despite erasure;
                // createByMsgWithListNew uses it to decode the payload into the list the callback
                // expects. Removing the braces would not compile.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<List<TowClassifyAll>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                // type is the only query parameter; no user id or token is sent, so the result
                // does not depend on the login state held in UserDao.
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus/index/getFirtItemList" + "?type=" + type);
            }
        }.execute();
    }

    /** 未读消息数量 */
    public static void getUnReadCount(ApiCallBack<SysNoReadMessage> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Both the customer id and the token travel in the query string of a GET; they are
                // read from UserDao at the moment onGetData runs.
                return OkHttpUtil.getSync(
                        "http://api.bloomnet.example/cactus/information/unReadInformationCount" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken());
            }

            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("未读消息数量:" + json);
                // Despite its name, createByMsgWithListNew is given a single-object TypeToken
                // here; the token, not the method name, decides whether the payload becomes a list
                // or one SysNoReadMessage.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<SysNoReadMessage>>() {
                });
            }
        }.execute();
    }

    /** 积分列表 */
    public static void getShopIntegrelList(String categoryId, ApiCallBack<List<ThemeGoodsViewsBean>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("积分列表:" + json);
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<List<ThemeGoodsViewsBean>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String customerId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // The path and query are assembled first and the host is prefixed on the next
                // line; the same split construction recurs throughout the shop calls below.
                String url = "/mall/v2/integral/goods/list" + "?categoryId=" + categoryId + "&customerId=" + customerId + "&token=" + token;
                // categoryId, customerId and token are joined into the query in that order; a null
                // argument would be concatenated as the text null.
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus" + url);
            }
        }.execute();
    }

    /** 搜索商品 */
    public static void getShopSearch(String searchKey, ApiCallBack<List<ThemeGoodsViewsBean>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("主题商城列表:" + json);
                // Reuses the ThemeGoodsViewsBean list type of the integral list, so both replies
                // must share that payload shape.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<List<ThemeGoodsViewsBean>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                // Only searchKey is sent; it is concatenated into the query string exactly as the
                // caller passed it.
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus/index/goodsSearch" + "?searchKey=" + searchKey);
            }
        }.execute();
    }

    /** 编辑地址 */
    public static void editAddress(String adressId, String consigneeName, String consigneeArea, String consigneeAddress, String mobile, int isDefault,
                                   ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                // addressId goes in the query string next to the user id and token, while the
                // editable fields go in the JSON body built below.
                String url = "http://api.bloomnet.example/cactus/address/receipt/update" + "?customerId=" + UserDao.getUserId() + "&addressId=" + adressId + "&token=" + UserDao.getUserToken();
                // The map is Map<String, Object> so isDefault stays an Integer instead of being
                // converted to text the way the form posts convert jfz.
                Map<String, Object> params = new HashMap<>();
                params.put("consigneeName", consigneeName);
                params.put("consigneeArea", consigneeArea);
                params.put("consigneeAddress", consigneeAddress);
                params.put("mobile", mobile);
                params.put("isDefault", isDefault);
                // postSyncJson, unlike postSync with a map, is given an Object-valued map; it is
                // used for every request in this class that sends fields as a JSON object.
                return OkHttpUtil.postSyncJson(url, params);
            }

            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("编辑地址:" + json);
                // Address writes use the New plain-message parser, so the callback receives a bare
                // Msg with no typed payload.
                return ApiResult.createBySimpleMsgStrNew(json);
            }
        }.execute();
    }

    /** 添加新地址 */
    public static void addNewAddress(String consigneeName, String consigneeArea, String consigneeAddress, String mobile, int isDefault,
                                     ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public String onGetData() throws MyException {
                // No addressId is sent. That is what separates an add from an edit, which
                // otherwise carries the same five body fields.
                String url = "http://api.bloomnet.example/cactus/address/receipt/add" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                Map<String, Object> params = new HashMap<>();
                params.put("consigneeName", consigneeName);
                params.put("consigneeArea", consigneeArea);
                params.put("consigneeAddress", consigneeAddress);
                params.put("mobile", mobile);
                params.put("isDefault", isDefault);
                return OkHttpUtil.postSyncJson(url, params);
            }

            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("新地址:" + json);
                return ApiResult.createBySimpleMsgStrNew(json);
            }
        }.execute();
    }

    /** 获取新地址字段 */
    public static void getAddrListNew(ApiCallBack<List<AddressEntity>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("新地址字段:" + json);
                // Returns every stored address for the current user as a list; an empty address
                // book still depends on what the server places in the payload.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<List<AddressEntity>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil
                        .getSync("http://api.bloomnet.example/cactus/address/receipt/all" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken());
            }
        }.execute();
    }

    /** 设为默认地址 */
    public static void setMrAddr(String addrId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("默认地址:" + json);
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            @Override
            public String onGetData() throws MyException {
                // setDefault and setUnDefault differ only in the path segment; both are GETs that
                // carry the address id, customer id and token in the query with no body.
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus/address/receipt/setDefault" + "?customerId=" + UserDao.getUserId() + "&addressId=" + addrId + "&token="
                        + UserDao.getUserToken());
            }
        }.execute();
    }

    /** 取消默认地址 */
    public static void cancleMrAddr(String addrId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("默认地址:" + json);
                // Both default toggles log under the same label, so log lines alone do not show
                // which of the two calls produced them.
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus/address/receipt/setUnDefault" + "?customerId=" + UserDao.getUserId() + "&addressId=" + addrId + "&token="
                        + UserDao.getUserToken());
            }
        }.execute();
    }

    /** 删除地址 */
    public static void deleteAddress(String addrId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("删除地址:" + json);
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            // Deleting an address is also a GET with the identifiers in the query, and its reply
            // is parsed the same way as the default toggles.
            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus/address/receipt/delete" + "?customerId=" + UserDao.getUserId() + "&&addressId=" + addrId + "&token="
                        + UserDao.getUserToken());
            }
        }.execute();
    }

    /** 获取单个收货地址 */
    public static void getSingleAddr(String addrId, ApiCallBack<List<AddressEntity>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("获取单个收货地址:" + json);
                // A single address comes back typed as List<AddressEntity>, so callers take the
                // entry out of a list rather than receiving one AddressEntity.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<List<AddressEntity>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil
                        .getSync("http://api.bloomnet.example/cactus/address/receipt/get" + "?customerId=" + UserDao.getUserId() + "&addressId=" + addrId + "&token=" + UserDao
                                .getUserToken());
            }
        }.execute();
    }


    /** 物流信息 */
    public static void getKuaidiResult(String expressCode, String companyCode, ApiCallBack<KuaidiInfo> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("物流信息:" + json);
                // getKuaidiResult and getKuaidiResultHtxq send the same GET to the same path with
                // the same two codes; only this TypeToken differs, KuaidiInfo here and
                // KuaidiInfoZiti in the other.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<KuaidiInfo>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                // Argument order is expressCode then companyCode, but the query puts companyCode
                // first; swapping the two arguments at a call site would not fail here and would
                // only change the reply.
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus/order/express/query" + "?companyCode=" + companyCode + "&expressCode=" + expressCode);
            }
        }.execute();
    }

    /** 自提物流信息 */
    public static void getKuaidiResultHtxq(String expressCode, String companyCode, ApiCallBack<KuaidiInfoZiti> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("物流信息自提:" + json);
                // Decodes the same tracking reply into KuaidiInfoZiti, so that bean must match the
                // payload of the shared endpoint.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<KuaidiInfoZiti>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus/order/express/query" + "?companyCode=" + companyCode + "&expressCode=" + expressCode);
            }
        }.execute();
    }

    /** 获取新商品详情 */
    public static void getGoodDetailNew(String goodId, ApiCallBack<GoodDtailBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("获取商品详情:" + json);
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<GoodDtailBean>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String customerId = UserDao.getUserId();
                // Goods detail sends goodsId and customerId but no token.
                String url = "/mall/v2/integral/goods/detail" + "?goodsId=" + goodId + "&customerId=" + customerId;
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus" + url);
            }
        }.execute();
    }


    /** 修改购物车数量 */
    public static void alterCartCount(String cartIds, int num, ApiCallBack<Msg<Double>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("修改购物车数量:" + json);
                // createByMsgAll is used only here, matching a callback typed Msg<Double>, so the
                // whole message rather than an extracted payload is handed on.
                return ApiResult.createByMsgAll(json);
            }

            @Override
            public String onGetData() throws MyException {
                // cartIds is a single String placed in the query as cartId, so one cart line is
                // addressed per call.
                String url = "/mall/updateCartGoodsQuantity" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&cartId=" + cartIds;
                // The new quantity is the entire body as plain text, so num 3 sends the body "3";
                // nothing here rejects zero or negative values.
                return OkHttpUtil.postSync("http://api.bloomnet.example/cactus" + url, String.valueOf(num));
            }
        }.execute();
    }

    /** 修改购物车商品 */
    public static void updateCart(String goodsId, String cartIds, String specOneId, String specTwoId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("修改购物车商品:" + json);
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            @Override
            public String onGetData() throws MyException {
                // Cart line identity goes in the query while the replacement goods and specs go in
                // the body, mirroring the layout of editAddress.
                String url = "/mall/updateCartGoods" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&cartId=" + cartIds;
                url = "http://api.bloomnet.example/cactus" + url;
                // specOneId and specTwoId are put even when null; HashMap accepts null values, and
                // how postSyncJson writes them depends on that utility.
                Map<String, Object> params = new HashMap<>();
                params.put("goodsId", goodsId);
                params.put("specOneId", specOneId);
                params.put("specTwoId", specTwoId);
                return OkHttpUtil.postSyncJson(url, params);
            }
        }.execute();
    }

    /** 商城确认订单 --单个商品 */
    public static void goodSureOrder(int orderType, String goodsId, int num, String specOneId, String specTwoId, ApiCallBack<ShopSureOrderBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("确认订单:" + json);
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<ShopSureOrderBean>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                // orderType travels in the query string, while the goods choice goes in the JSON
                // body, so the same body keys serve every order type.
                String url = "/mall/v2/integral/confirmFromItem" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&orderType="
                        + orderType;
                url = "http://api.bloomnet.example/cactus" + url;
                Map<String, Object> params = new HashMap<>();
                params.put("goodsId", goodsId);
                // The parameter num is sent under the key quantity as an Integer, the same key
                // that addToShopCar uses.
                params.put("quantity", num);
                params.put("specOneId", specOneId);
                params.put("specTwoId", specTwoId);
                return OkHttpUtil.postSyncJson(url, params);
            }
        }.execute();
    }

    /** 从购物车确认订单 --多个商品 */
    public static void goodSureOrderCart(List<String> cartIds, ApiCallBack<ShopSureOrderBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("确认订单:" + json);
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<ShopSureOrderBean>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String url = "/mall/confirmFromCart" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                url = "http://api.bloomnet.example/cactus" + url;
                // The whole list of cart ids is serialized by GsonUtil.toJson into one JSON string
                // and posted as the body, so two ids go out as one array rather than two
                // parameters.
                return OkHttpUtil.postSync(url, GsonUtil.toJson(cartIds));
            }
        }.execute();
    }

    /** 积分兑换支付 */
    public static void shopPayIntegral(String orderId, ApiCallBack<ZhifubaiBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                // Integral payment parses into ZhifubaiBean; shopIntegralPay sends an identical
                // request and only decodes it into ActivityPayBean instead.
                Logger.i("微信:" + json);
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<ZhifubaiBean>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String url = "http://api.bloomnet.example/cactus/order/payment/integral" + "?customerId=" + UserDao.getUserId() + "&orderId=" + orderId + "&token=" + UserDao
                        .getUserToken();
                // All identifiers are in the query, so the POST is sent with an empty string as
                // its body.
                return OkHttpUtil.postSync(url, "");
            }
        }.execute();
    }

    /** 图文专栏排行榜专栏 */
    public static void getZLTen(ApiCallBack<List<TopZLEntity>> callBack) {
        // action=topContents&currentPageIndex=0&pageSize=10
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("排行榜专栏:" + json);
                // The ranking calls use createByMsgWithList without the New suffix, like the other
                // servlet endpoints in this class.
                return ApiResult.createByMsgWithList(json, new TypeToken<Msg<List<TopZLEntity>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<>();
                params.put("action", "topContents");
                // Page index 0 with page size 10 always asks for the first ten entries; there is
                // no parameter for later pages, and no user id or token is sent.
                params.put("currentPageIndex", "0");
                params.put("pageSize", "10");
                // getZLTen and getTopWriter post to the same article servlet; only the action
                // value, topContents or topArticleAuthor, tells them apart.
                return OkHttpUtil.postSync("http://app.bloomnet.example/servlet/SysArticleServlet?", params);
            }
        }.execute();
    }

    /** 获取优质作者 */
    public static void getTopWriter(ApiCallBack<List<AuthorEntity>> callBack) {
        // action=topArticleAuthor&currentPageIndex=0&pageSize=10
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("作者:" + json);
                return ApiResult.createByMsgWithList(json, new TypeToken<Msg<List<AuthorEntity>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<>();
                // Same fixed first page of ten as the column ranking, with a different action on
                // the shared servlet.
                params.put("action", "topArticleAuthor");
                params.put("currentPageIndex", "0");
                params.put("pageSize", "10");
                return OkHttpUtil.postSync("http://app.bloomnet.example/servlet/SysArticleServlet?", params);
            }
        }.execute();
    }

    /** 获取优质bbs作者 */
    public static void getTopBbs(ApiCallBack<List<AuthorEntity>> callBack) {
        // action=TopBbsAuthor&currentPageIndex=0&pageSize=10
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                // The one ranking call that does not log its reply before parsing.
                return ApiResult.createByMsgWithList(json, new TypeToken<Msg<List<AuthorEntity>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<>();
                // The action value TopBbsAuthor begins with a capital letter, unlike the other
                // actions, and goes to a different servlet.
                params.put("action", "TopBbsAuthor");
                params.put("currentPageIndex", "0");
                params.put("pageSize", "10");
                return OkHttpUtil.postSync("http://app.bloomnet.example/servlet/UserBbsServlet?", params);
            }
        }.execute();
    }

    /** 推广调用接口 */
    public static void getPv(String jsonStr, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                return ApiResult.createBySimpleMsgStr(json);
            }

            @Override
            public String onGetData() throws MyException {
                // The caller supplies the JSON already serialized; jsonStr is handed to
                // getSyncJson unchanged, and the reply is read with the older plain-message
                // parser.
                return OkHttpUtil.getSyncJson("http://api.bloomnet.example/rest/bloomnet/pv/add", jsonStr);
            }
        }.execute();
    }

    /** 文章评论点赞
     *    action=commAppoint&userId=userid&commentId=1&token=ASDFG…*/
    public static void dianZan(String commentId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                // Logs the raw reply with no label, so only its content identifies it in the log.
                Logger.e(json);
                return ApiResult.createBySimpleMsgStr(json);
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<String, String>();
                // commAppoint on the favorite servlet takes the comment id together with the
                // current user id and token.
                params.put("action", "commAppoint");
                params.put("userId", UserDao.getUserId());
                params.put("commentId", commentId);
                params.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.bloomnet.example/servlet/UserArticleFavoriteServlet?", params);
            }
        }.execute();
    }

    /** 日签接口 */
    public static void getRiQian(ApiCallBack<RiQianBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("日签接口:" + json);
                // Check-in data is decoded into a single RiQianBean through the same TypeToken
                // mechanism the list calls use.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<RiQianBean>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> params = new HashMap<>();
                params.put("customerId", UserDao.getUserId());
                params.put("token", UserDao.getUserToken());
                // Unlike the other calls to this host, which put ids in the query string, this one
                // posts them as a form map with no query.
                return OkHttpUtil.postSync("http://api.bloomnet.example/cactus/checkin/today", params);
            }
        }.execute();
    }

    /** 商城首页 */
    public static void getShopReq(String city, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                // The shop home page is parsed only as a plain Msg, so callers extract its content
                // themselves; it logs at verbose level, unlike the error-level logging used by
                // most calls.
                Logger.v("商城首页:" + json);
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            @Override
            public String onGetData() throws MyException {
                String customerId = UserDao.getUserId();
                // Sends city and customerId but no token.
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus/mall/portal" + "?city=" + city + "&customerId=" + customerId);
            }
        }.execute();
    }

    /** 支付宝 */
    public static void shopAliPay(int orderType, String orderId, ApiCallBack<String> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                // The payment reply is decoded as Msg<String>, so the callback receives a single
                // string payload.
                Logger.i("支付宝:" + json);
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<String>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String url;
                // Only orderType 1 takes the shared paymentApp endpoint with payType=2 appended;
                // every other value, including 0 or a negative one, falls to the else branch.
                if (orderType == 1) {
                    url = "http://api.bloomnet.example/cactus/mall/paymentApp" + "?customerId=" + UserDao.getUserId() + "&orderId=" + orderId + "&token=" + UserDao
                            .getUserToken() + "&payType=2";
                } else {
                    String url_1 = "/mall/paymentAliApp" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&orderId="
                            + orderId;
                    // The else branch builds the path first and prefixes the host afterwards,
                    // while the first branch writes the full URL in one expression.
                    url = "http://api.bloomnet.example/cactus" + url_1;
                }
                // Whichever branch ran, the request is a POST with an empty body, since all
                // identifiers are in the query.
                return OkHttpUtil.postSync(url, "");
            }
        }.execute();

    }


    /** 微信 */
    public static void shopweChatPay(int orderType, String orderId, ApiCallBack<Map<String, String>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.i("微信:" + json);
                // The reply payload is decoded as a Map<String, String>, so the callback receives
                // key and value pairs instead of a bean.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<Map<String, String>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String url;
                // Same branching as shopAliPay: orderType 1 reaches paymentApp but with payType=1,
                // and any other value goes to the paymentWxApp path.
                if (orderType == 1) {
                    url = "http://api.bloomnet.example/cactus/mall/paymentApp" + "?customerId=" + UserDao.getUserId() + "&orderId=" + orderId + "&token=" + UserDao
                            .getUserToken() + "&payType=1";
                } else {
                    String url_1 = "/mall/paymentWxApp" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&orderId="
                            + orderId;
                    url = "http://api.bloomnet.example/cactus" + url_1;
                }
                return OkHttpUtil.postSync(url, "");
            }
        }.execute();
    }

    /** 积分兑换支付 */
    public static void shopIntegralPay(String orderId, ApiCallBack<ActivityPayBean> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.i("微信:" + json);
                // The request matches shopPayIntegral exactly; only the result type,
                // ActivityPayBean, differs.
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<ActivityPayBean>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String url = "http://api.bloomnet.example/cactus/order/payment/integral" + "?customerId=" + UserDao.getUserId() + "&orderId=" + orderId + "&token=" + UserDao
                        .getUserToken();
                return OkHttpUtil.postSync(url, "");
            }
        }.execute();
    }

    /** 根据主题编号获取主题商品列表 */
    public static void getShopListById(String id, ApiCallBack<ShopThemeNew> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("根据主题编号获取主题商品列表:" + json);
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<ShopThemeNew>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                // The city comes from UserDao.getShopCity, not from a parameter, so it follows
                // whatever shop city is stored when this runs; no user id or token is sent.
                String url = "/mall/getCatrgoryGoods" + "?categoryId=" + id + "&city=" + UserDao.getShopCity();
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus" + url);
            }
        }.execute();
    }

    /** 添加商品到购物车 */
    public static void addToShopCar(String goodsId, int num, String specOneId, String specTwoId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("添加商品到购物车:" + json);
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            @Override
            public String onGetData() throws MyException {
                // Adding to the cart carries the user in the query and the goods choice in the
                // JSON body, the same four body keys that goodSureOrder uses.
                String url = "/mall/addGoodsToCart" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                url = "http://api.bloomnet.example/cactus" + url;
                Map<String, Object> params = new HashMap<>();
                params.put("goodsId", goodsId);
                params.put("quantity", num);
                params.put("specOneId", specOneId);
                params.put("specTwoId", specTwoId);
                return OkHttpUtil.postSyncJson(url, params);
            }
        }.execute();
    }

    /** 获取购物车列表 */
    public static void getShopCarListReq(ApiCallBack<List<ShopCarListBean>> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.i("获取购物车列表:" + json);
                // The current user id is logged after the reply, so it reflects UserDao at parse
                // time, which may differ from the id sent if it changed in between.
                Logger.e("用户id:" + UserDao.getUserId());
                return ApiResult.createByMsgWithListNew(json, new TypeToken<Msg<List<ShopCarListBean>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                // Cart listing is a GET with only the user id and token.
                String url = "/mall/getCartGoodsList" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                return OkHttpUtil.getSync("http://api.bloomnet.example/cactus" + url);
            }
        }.execute();
    }

    /** 从购物车中删除商品 */
    public static void deleteFromCarList(List<String> cartIds, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            @Override
            public String onGetData() throws MyException {
                String url = "/mall/removeCartGoods" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                url = "http://api.bloomnet.example/cactus" + url;
                // Removal posts the cart ids as one JSON string built by GsonUtil.toJson, the same
                // body shape as goodSureOrderCart.
                return OkHttpUtil.postSync(url, GsonUtil.toJson(cartIds));
            }
        }.execute();
    }

    /** 购物车提交订单 */
    public static void submitCartOrder(ShopCarSubmitJsonBean carSubmitJsonBean, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("购物车提交订单:" + json);
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            @Override
            public String onGetData() throws MyException {
                String url = "/mall/submitOrderFromCart" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken();
                url = "http://api.bloomnet.example/cactus" + url;
                // The whole ShopCarSubmitJsonBean is serialized into the body, so any field added
                // to that bean is sent automatically.
                return OkHttpUtil.postSync(url, GsonUtil.toJson(carSubmitJsonBean));
            }
        }.execute();
    }

    /** 单个商品提交订单 */
    public static void submitCarOrderSingle(int orderType, ShopCarSubmitJsonBean carSubmitJsonBean, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper(callBack) {
            @Override
            public ApiResult onParseJson(String json) throws Exception {
                Logger.e("提交订单状态:" + json);
                return ApiResult.createBySimpleMsgStrNew(json);
            }

            @Override
            public String onGetData() throws MyException {
                // The single-item submit adds orderType to the query, which the cart submit does
                // not, and posts the same bean type as the body.
                String url = "/mall/v2/integral/submitOrderFromItem" + "?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&orderType="
                        + orderType;
                url = "http://api.bloomnet.example/cactus" + url;
                return OkHttpUtil.postSync(url, GsonUtil.toJson(carSubmitJsonBean));
            }
        }.execute();
    }
}
