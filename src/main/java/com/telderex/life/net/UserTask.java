/*
 * Wraps each account, order, shop, community and login request of the app in one static method.
 * Every method builds an anonymous AsyncTaskWrapper bound to the caller's ApiCallBack and starts
 * it with execute(). Its onGetData assembles the request and returns the response text, and its
 * onParseJson turns a JSON string into an ApiResult. Session values (user ID, token, registration
 * ID, shop city) are read from UserDao, and the channel from AppContext, inside onGetData rather
 * than when the static method is called. Servlet-host calls send form maps and use the plain
 * ApiResult factories, while path-style host calls use the New factories.
 */
package com.telderex.life.net;

import android.util.Base64;

import com.telderex.life.app.AppContext;
import com.telderex.life.app.MyException;
import com.telderex.life.bean.ShopSureOrderBean;
import com.telderex.life.bean.JoinApplyInfo;
import com.telderex.life.bean.LiveLimitsBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyActivityBean;
import com.telderex.life.bean.MyOrder;
import com.telderex.life.bean.MyOrderDetails;
import com.telderex.life.bean.PushPageBean;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.bean.ShopImgDetail;
import com.telderex.life.bean.TowClassify;
import com.telderex.life.bean.TowClassifyOrder;
import com.telderex.life.bean.UserInfoBean;
import com.telderex.life.bean.UserModel;
import com.telderex.life.bean.VersionUpdateBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.AsyncTaskWrapper;
import com.telderex.life.net.utils.OkHttpUtil;
import com.telderex.life.util.Logger;
import com.alivc.net.MD5Util;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so the only state concurrent requests share is what UserDao and AppContext
 * expose. When adding a request, keep the pairing of host and parser: the servlet host with
 * createBySimpleMsgStr or createByMsgWithList, the cactus path host with the New variants.
 */
public class UserTask {

	/**
	 * 打开应用统计
	 * 
	 * @param actionListener
	 */
	public static void startUpNum(ApiCallBack<Msg> actionListener) {

		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e(">>>>>>>   "+jsonStr);

				// Uses the plain simple-message factory, like the other servlet calls whose
				// listener is typed ApiCallBack<Msg> and expects no typed payload.
				return ApiResult.createBySimpleMsgStr(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				Map<String, String> map = new HashMap<String, String>();

				map.put("action", "openAppLog");
				// Only this request turns a null user ID into an empty string, so it can be sent
				// before anyone has logged in. The other servlet calls put whatever getUserId
				// returns, and HashMap accepts a null value.
				map.put("userId", UserDao.getUserId() == null ? "" : UserDao.getUserId());
				map.put("terminal", "android");
				// The market field carries AppContext.channel as it stands when onGetData runs,
				// not as it stood when startUpNum was called.
				map.put("market", AppContext.channel);
				map.put("token", UserDao.getUserToken());
				return OkHttpUtil.postSync("http://app.service.example/servlet/UserLogServlet", map);
			}
		}.execute();
	}

	/**
	 * 编辑，保存用户信息
	 * @param name
	 * @param sex
	 * @param shengri
	 * @param city
	 * @param yanfa
	 * @param zhiwei
	 * @param actionListener
	 */
	public static void editUser(final String name, final String sex, final String shengri, final String city, final String yanfa, final String zhiwei, ApiCallBack<Msg> actionListener) {

		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				Map<String, String> map = new HashMap<String, String>();
				// Credentials are read from UserDao at send time, while the profile fields are the
				// final parameters captured when editUser was called.
				map.put("action", "editInfo");
				map.put("userId", UserDao.getUserId());
				map.put("token", UserDao.getUserToken());
				map.put("userName", name);// 名字
				map.put("sex", sex);// 性别
				map.put("birthday", shengri);// 生日
				map.put("city", city);// 地区
				map.put("occupation", zhiwei);// 职位
				// The fifth parameter, yanfa, is sent as content, and the sixth, zhiwei, went out
				// as occupation above. Callers must pass arguments in signature order, not in the
				// order the keys are filled.
				map.put("content", yanfa);
				return OkHttpUtil.postSync("http://app.service.example/servlet/UserCustomerServlet", map);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("保存用户信息:",jsonStr);
				// Logs with a tag and a message, unlike the single-string Logger calls elsewhere,
				// then parses the reply as a simple message.
				return ApiResult.createBySimpleMsgStr(jsonStr);
			}
		}.execute();

	}

	/**
	 * 绑定第三方账号
	 * 
	 * @param actionListener
	 */
	public static void bindThirdApp(final String appname, final String openId, final String nickName, final String headImg, ApiCallBack<UserModel> actionListener) {

		new AsyncTaskWrapper<UserModel>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				Map<String, String> map = new HashMap<String, String>();

				map.put("action", "thirdAppBind");
				map.put("app", appname);
				map.put("openId", openId);
				map.put("nickName", nickName);
				// The registration ID from UserDao goes under the jpushCode key. It is put even
				// when null, because HashMap allows null values.
				map.put("jpushCode", UserDao.getRegistrationID());
				map.put("headImg", headImg);
				// The user ID and token are added only when both non-null and non-empty. A bind
				// from a signed-out state therefore sends neither key, rather than empty or null
				// values.
				if (UserDao.getUserId() != null && !UserDao.getUserId().equals("")) {
					map.put("userId", UserDao.getUserId());
				}
				if (UserDao.getUserToken() != null && !UserDao.getUserToken().equals("")) {
					map.put("token", UserDao.getUserToken());
				}
				// The capitalised terminal value differs from the lowercase one in startUpNum.
				// Each endpoint receives exactly the literal written here.
				map.put("terminal", "Android");

				return OkHttpUtil.postSync("http://app.service.example/servlet/UserCustomerServlet", map);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {

				// The anonymous TypeToken subclass keeps the full generic type Msg<UserModel> at
				// runtime, so Gson can build the nested UserModel instead of a raw map. The
				// trailing braces are required for that.
				return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<UserModel>>() {
				});

			}
		}.execute();

	}

	/**
	 * 取消绑定第三方账号
	 * 
	 * @param appname
	 * @param actionListener
	 */
	public static void cancelBindThirdApp(final String appname, ApiCallBack<UserModel> actionListener) {
		new AsyncTaskWrapper<UserModel>(actionListener) {
			@Override
			public String onGetData() throws MyException {

				Map<String, String> map = new HashMap<String, String>();
				// Only the app name picks which binding to remove. The reply is still parsed as a
				// UserModel, the same shape bindThirdApp returns.
				map.put("action", "cancelBind");
				map.put("app", appname);
				map.put("userId", UserDao.getUserId());
				map.put("token", UserDao.getUserToken()); 
				return OkHttpUtil.postSync("http://app.service.example/servlet/UserCustomerServlet", map);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<UserModel>>() {
				});
			}
		}.execute();
	}

	/**获取用户信息
	 * @param actionListener
	 */
	public static void getUserInfo(final String followUserId, ApiCallBack<UserModel> actionListener) {
		new AsyncTaskWrapper<UserModel>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// Parameters are joined into the query without URL encoding, so values must
				// already be query-safe. A null followUserId or user ID becomes the literal text
				// null through Java string concatenation.
				String path = "/customer/detail?customerId=" + UserDao.getUserId()+"&followUserId="+followUserId+"&token=" + UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("获取用户信息:"+jsonStr);
				// This path-style endpoint uses createByMsgWithListNew. The servlet calls above
				// parse the same Msg<UserModel> shape with createByMsgWithList.
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<UserModel>>() {
				});
			}
		}.execute();
	}

	/**上传图片
	 * @param filepath
	 * @param actionListener
	 */
	public static void changeHeadImage(final String filepath, ApiCallBack<Msg> actionListener) {
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "changeHeadImg");
				map.put("userId", UserDao.getUserId());
				map.put("token", UserDao.getUserToken());
				// The whole file is read into memory. If reading fails, FileToByteArray returns
				// null and the base64 key is simply omitted, but the request is still sent with
				// the remaining fields.
				byte[] data = FileToByteArray(filepath);
				if (data != null) {
					// Android's Base64.DEFAULT wraps its output with line breaks, so the value
					// sent contains newlines between encoded lines.
					map.put("base64", new String(Base64.encode(data, 0, data.length, Base64.DEFAULT)));
				}
				// The extension is the text after the last dot, so "/x/head.jpg" gives "jpg". With
				// no dot, lastIndexOf returns -1, the substring starts at 0, and the whole path is
				// sent as the file type.
				map.put("fileType", filepath.substring(filepath.lastIndexOf(".") + 1));

				return OkHttpUtil.postSync("http://app.service.example/servlet/UserCustomerServlet", map);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(jsonStr);
			}
		}.execute();
	}

	/**
	 * 意见反馈
	 * 
	 * @param content
	 * @param actionListener
	 */
	public static void feedback(final String content, ApiCallBack<Msg> actionListener) {

		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				Map<String, String> map = new HashMap<String, String>();

				map.put("action", "feedBack");
				map.put("userId", UserDao.getUserId());
				map.put("token", UserDao.getUserToken());
				// The feedback text travels in the form map rather than the query string, unlike
				// the path-style calls that concatenate their values.
				map.put("content", content);
				return OkHttpUtil.postSync("http://app.service.example/servlet/UserFeedBackServlet", map);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createBySimpleMsgStr(jsonStr);
			}
		}.execute();
	}

	/**获取推页封面接口
	 * 封面
	 *
	 * @param actionListener
	 */
	public static void getPageCoverNew(ApiCallBack<List<PushPageBean>> actionListener) {
		new AsyncTaskWrapper<List<PushPageBean>>(actionListener) {
			@Override
			public String onGetData() throws MyException {

				// The URL is fixed and carries no user ID or token, so the cover pages can be
				// fetched without a session.
				String url = "http://api.service.example/cactus/link/getCoverPage/yjs";
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("封推:" + jsonStr);
				// The payload is a list, so the TypeToken names Msg<List<PushPageBean>> to give
				// Gson the element type.
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<PushPageBean>>>() {
				});
			}
		}.execute();
	}


	/**绑定手机号
	 * 绑定手机号
	 * @param actionListener
	 */
	public static void bindMobile(final String mobile, final String pwd,String verifyCode, ApiCallBack<UserModel> actionListener) {
		new AsyncTaskWrapper<UserModel>(actionListener) {
			@Override
			public String onGetData() throws MyException {

				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "bindMobile");
				map.put("mobile", mobile);
				// The password is sent as MD5Util.digestByMD5(pwd), never as the raw string.
				// verifyCode is not declared final but is captured as effectively final, so
				// reassigning it inside bindMobile would stop this class compiling.
				map.put("password", MD5Util.digestByMD5(pwd));
				map.put("verifyCode", verifyCode);
				map.put("userId", UserDao.getUserId());
				map.put("token", UserDao.getUserToken());

				return OkHttpUtil.postSync("http://app.service.example/servlet/UserCustomerServlet", map);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<UserModel>>() {
				});
			}
		}.execute();
	}

	/**退出登录
	 * @param actionListener
	 */
	public static void exitLogin(final String sign,ApiCallBack<Msg> actionListener) {
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// Everything, including the device sign, rides in the query string, and the POST
				// body is an empty string. The sign and deviceType fields mirror those sent by
				// sendXGToken.
				String path = "/customer/logout?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&sign=" + sign + "&deviceType=android";
				return OkHttpUtil.postSync("http://api.service.example/cactus" + path, "");
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("退出:" + jsonStr);
				// The logout reply carries no payload and is parsed with the New simple-message
				// factory that path-style endpoints use.
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}
		}.execute();
	}

	/**文件转为字节数组
	 * @param filePath
	 * @return 文件内容，读取失败时为 null
	 */
	public static byte[] FileToByteArray(String filePath) {
		// Stays null unless the full read succeeds, so null is the only failure signal a caller
		// gets.
		byte[] buffer = null;
		try {
			// FileNotFoundException is a subclass of IOException, so a missing path also ends in
			// the catch below and yields null.
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Copies in 1024-byte chunks until read returns -1. A 2,500-byte file is usually
			// copied as 1024, 1024 and 452 bytes. An empty file leaves the loop at once and yields
			// a zero-length array, not null.
			byte[] b = new byte[1024];
			int n;
			while ((n = bis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			bis.close();
			// ByteArrayOutputStream needs no closing; toByteArray returns everything written so
			// far.
			buffer = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**获得购物车中商品的数量
	 * @param actionListener
	 */
	public static void getCart(ApiCallBack<Msg<Double>>actionListener){
		new AsyncTaskWrapper<Msg<Double>>(actionListener){
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("购物车数量json:"+jsonStr);
				// The listener type is Msg<Double>, so the cart count reaches the caller inside
				// the Msg object built by the simple-message factory, not as a separate typed
				// payload.
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				String path="/mall/getCartGoodsCount?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}



	/**我的订单获取全部订单
	 * @param actionListener
	 */
	public static void getOrder(ApiCallBack<List<MyOrder>> actionListener){
		new AsyncTaskWrapper<List<MyOrder>>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("全部订单json:"+jsonStr);
				// The four order-list calls differ only in path suffix (orderListAll,
				// orderListUnpay, orderListUnship, orderListUnreceive) and log label. All of them
				// parse into List<MyOrder>.
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<MyOrder>>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// The customer ID and token come from UserDao at send time, so a logout between
				// the call and the send changes what is sent.
				String path="/mall/v2/integral/orderListAll?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}

	/**获得所有待付款订单
	 * @param actionListener
	 */
	public static void getCourseWait(ApiCallBack<List<MyOrder>> actionListener){
		new AsyncTaskWrapper<List<MyOrder>>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("待付款订单json:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<MyOrder>>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// Lists orders awaiting payment, in the same shape as getOrder.
				String path="/mall/v2/integral/orderListUnpay?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}

	/**获得所有待发货订单
	 * @param actionListener
	 */
	public static void getCourseWaitfh(ApiCallBack<List<MyOrder>> actionListener){
		new AsyncTaskWrapper<List<MyOrder>>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("待发货订单json:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<MyOrder>>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// Lists orders awaiting shipment.
				String path="/mall/v2/integral/orderListUnship?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}

	/**获得所有待收货的订单
	 * @param actionListener
	 */
	public  static void getCourseWaitsh(ApiCallBack<List<MyOrder>> actionListener){
		new AsyncTaskWrapper<List<MyOrder>>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("待收货订单json:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<MyOrder>>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// Lists orders awaiting receipt.
				String path="/mall/v2/integral/orderListUnreceive?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}

	/**取消订单
	 * @param actionListener
	 */
	public  static void getCancelOrder(final String orderId,ApiCallBack<Msg> actionListener){
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("取消订单json:"+jsonStr);
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				// Cancel, delete, confirm-receipt and remind all POST an empty body with the
				// customer ID, order ID and token in the query. Their replies go through the New
				// simple-message factory.
				String path="/order/cancel?customerId="+UserDao.getUserId()+"&orderId="+orderId+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.postSync(url,"");
			}
		}.execute();
	}

	/**删除订单
	 * @param actionListener
	 */
	public static  void getDeletelOrder(final String orderId,ApiCallBack<Msg> actionListener){
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("删除订单json:"+jsonStr);
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				// Same request shape as cancel, differing only in the delete path.
				String path="/order/delete?customerId="+UserDao.getUserId()+"&orderId="+orderId+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.postSync(url,"");
			}
		}.execute();
	}

	/**确认收货
	 * @param actionListener
	 */
	public static void getOkOrder(final String orderId,ApiCallBack<Msg> actionListener){
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("确认收货json:"+jsonStr);
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				// Confirms receipt with the same query parameters as cancel and delete.
				String path="/order/receive?customerId="+UserDao.getUserId()+"&orderId="+orderId+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.postSync(url,"");
			}
		}.execute();
	}

	/**提醒发货，就是点击之后提醒商家发货
	 * @param actionListener
	 */
	public  static void getRemindOrder(final String orderId,ApiCallBack<Msg> actionListener){
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("提醒发货json:"+jsonStr);
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				// Sends a reminder with the same query parameters, under the alert path.
				String path="/order/alert?customerId="+UserDao.getUserId()+"&orderId="+orderId+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.postSync(url,"");
			}
		}.execute();
	}

	/**获得商品分类列表
	 * @param actionListener
	 */
	public static void getCategoryListings(final String itemId,ApiCallBack<List<TowClassify>> actionListener){
		new AsyncTaskWrapper<List<TowClassify>>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("获取下一级分类列表json:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<TowClassify>>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// Only itemId is sent, with no user ID or token, so this listing does not depend
				// on a session.
				String path="/index/getNextItemList?itemId="+itemId;
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}

	/**获得分类下的商品列表
	 * @param actionListener
	 */
	public static void getCategoryListingsOrder(final String type,final String itemId,ApiCallBack<List<TowClassifyOrder>> actionListener){
		new AsyncTaskWrapper<List<TowClassifyOrder>>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("获取分类下的商品列表json:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<TowClassifyOrder>>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// The city is read from UserDao.getShopCity when the request is built, so a city
				// changed between calls applies to the next request only.
				String path="/index/getItemGoods?type="+type+"&&itemId="+itemId+"&&city="+UserDao.getShopCity();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}
	/**获得分类商品列表广告
	 * @param actionListener
	 */
	public static void getCategoryListingsLed(ApiCallBack<ShopImgDetail> actionListener){
		new AsyncTaskWrapper<ShopImgDetail>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("获取分类商品列表广告json:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ShopImgDetail>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// Takes no parameters and returns a single ShopImgDetail object rather than a
				// list.
				String path="/index/getItemBanner";
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}

	/**
	 * 再次购买订单
	 * @param actionListener
	 */
	public static void getTagainOrder(final String orderId,ApiCallBack<ShopSureOrderBean> actionListener){
		new AsyncTaskWrapper<ShopSureOrderBean>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("再次购买订单:"+jsonStr);
				// The cloned order comes back as a ShopSureOrderBean, the object used for
				// confirming an order, not as a MyOrder.
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ShopSureOrderBean>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// POSTs an empty body, as the other order actions do, with all identifiers in the
				// query.
				String path="/order/clone?customerId="+UserDao.getUserId()+"&orderId="+orderId+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.postSync(url,"");
			}
		}.execute();
	}

	/**获得订单详情
	 * @param actionListener
	 */
	public static void getOrderDetils(final String orderId,ApiCallBack<MyOrderDetails> actionListener){
		new AsyncTaskWrapper<MyOrderDetails>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("订单详情json:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<MyOrderDetails>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// The order ID is the last query parameter here, after the token. Order does not
				// matter to a query string, but every value is still unencoded.
				String path="/mall/v2/integral/orderDetail?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken()+"&orderId="+orderId;
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}

	/**获得订单页的广告图片
	 * @param actionListener
	 */
	public static void getOrderLed(ApiCallBack<ShopImgDetail> actionListener){
		new AsyncTaskWrapper<ShopImgDetail>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("订单页面广告图:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ShopImgDetail>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// Fetches the order-page banner with no parameters, in the same shape as the
				// category banner.
				String path="/index/getOrderBanner";
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}
		}.execute();
	}

	/**
	 * 获取验证码
	 *
	 * @param actionListener
	 */
	public static void getLoginChackCode(String mobile, String imgUUID, String imgCode, String info, ApiCallBack<Msg> actionListener) {
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("登录验证码接口:" + jsonStr);
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				// info is appended directly after the image code with no separator, so it must
				// begin with its own ampersand or it becomes part of the mcc value. Mobile, image
				// UUID and image code travel as m, cc and mcc.
				return OkHttpUtil.postSync("http://api.service.example/cactus/verifycode/login_v1" + "?m=" + mobile + "&cc=" + imgUUID + "&mcc=" + imgCode + info, "");
			}
		}.execute();
	}

	/**
	 * 注册验证码接口
	 *
	 * @param actionListener
	 */
	public static void getRegeditChackCode(String mobile, String imgUUID, String imgCode, String info, ApiCallBack<Msg> actionListener) {
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("注册验证码接口:" + jsonStr);

				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				// Same query layout as the login code request, but on the registration path. The
				// same rule holds that info must carry its own leading separator.
				return OkHttpUtil.postSync("http://api.service.example/cactus/verifycode/reg_v1" + "?m=" + mobile + "&cc=" + imgUUID + "&mcc=" + imgCode + info, "");
			}
		}.execute();
	}

	/**绑定第三方验证码接口
	 * @param actionListener
	 */
	public static void getBindChackCode(String mobile, String imgUUID,String imgCode,String info, ApiCallBack<Msg> actionListener) {
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("绑定验证码接口:" + jsonStr);
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}

			@Override
			public String onGetData() throws MyException {
				// Same layout again, on the bind path, used before bindMobile.
				return OkHttpUtil.postSync("http://api.service.example/cactus/verifycode/bind_v1" + "?m=" + mobile + "&cc=" + imgUUID + "&mcc=" + imgCode + info, "");
			}
		}.execute();
	}

	/**用户注册接口
	 * @param mobile
	 * @param imgUUID
	 * @param imgCode
	 * @param verifyCode
	 * @param actionListener
	 */
	public static void getUserRegedit(String mobile,String imgUUID,String imgCode,String verifyCode, ApiCallBack<UserModel> actionListener) {
		new AsyncTaskWrapper<UserModel>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("用户注册接口:" + jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<UserModel>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// Only the mobile number is in the query. path and url hold the same string.
				String path = "http://api.service.example/cactus/customer/regist" + "?mobile=" + mobile;
				String url = path;
				String registrationID = UserDao.getRegistrationID();

				Map<String, String> map = new HashMap<String, String>();
				map.put("cc", imgUUID);
				map.put("mcc", imgCode);
				map.put("vc", verifyCode);
				// jpc carries the registration ID from UserDao and may be null. market and
				// terminal match what the servlet calls send under the same names.
				map.put("jpc", registrationID);
				map.put("market", AppContext.channel);
				map.put("terminal", "Android");
				// postSyncJson sends the map as a JSON body, unlike postSync, which the servlet
				// calls use for form maps.
				return OkHttpUtil.postSyncJson(url, map);
			}
		}.execute();
	}


	/**用户登录接口
	 * @param mobile
	 * @param imgUUID
	 * @param imgCode
	 * @param verifyCode
	 * @param actionListener
	 */
	public static void getUserLogin(String mobile,String imgUUID,String imgCode,String verifyCode, ApiCallBack<UserModel> actionListener) {
		new AsyncTaskWrapper<UserModel>(actionListener) {
			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("用户登录接口:" + jsonStr);

				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<UserModel>>() {
				});
			}

			@Override
			public String onGetData() throws MyException {
				// Login mirrors registration: the mobile number in the query, and the image code
				// pair, verification code, registration ID, channel and terminal in a JSON body.
				String url = "http://api.service.example/cactus/customer/login" + "?mobile=" + mobile;

				String registrationID = UserDao.getRegistrationID();
				// Logs the registration ID at debug level just before it is put under jpc.
				Logger.d("registrationID::" + registrationID);

				Map<String, String> map = new HashMap<String, String>();
				map.put("cc", imgUUID);
				map.put("mcc", imgCode);
				map.put("vc", verifyCode);
				map.put("jpc", registrationID);
				map.put("market", AppContext.channel);
				map.put("terminal", "Android");
				return OkHttpUtil.postSyncJson(url, map);
			}
		}.execute();
	}



	/**我的活动
	 * @param actionListener
	 */
	public static void getMyActivity(final int pageIndex,ApiCallBack<List<MyActivityBean>> actionListener){
		new AsyncTaskWrapper<List<MyActivityBean>>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// pageIndex is an int joined straight into the query as index, so paging starts
				// wherever the caller counts from.
				String url = "http://api.service.example/cactus" + "/train/myJoinTrain?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()+"&index="+pageIndex;
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("我的活动jsonStr:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<MyActivityBean>>>() {
				});
			}
		}.execute();
	}

	/**根据支落id获得入社申请列表
	 * @param actionListener
	 */
	public static void getJoinApplyList(final int pageIndex,final String id, ApiCallBack<List<JoinApplyInfo>> actionListener) {
		new AsyncTaskWrapper<List<JoinApplyInfo>>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// The branch is identified by id as branchId, next to the session credentials and
				// the page index.
				String url = "http://api.service.example/cactus" + "/researchCommunityBranch/joinApplyList?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()+"&branchId="+id+"&index="+pageIndex;
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("入社申请列表:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<JoinApplyInfo>>>() {
				});
			}
		}.execute();
	}

	/**入社申请 --- 允许加入
	 * @param actionListener
	 */
	public static void joinAllow(final int joinId, ApiCallBack<String> actionListener) {
		new AsyncTaskWrapper<String>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// joinId is an int, so the query value is always numeric text. The POST body is
				// empty.
				String url = "http://api.service.example/cactus" + "/researchCommunityBranch/joinAllow?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()+"&joinId="+joinId;
				return OkHttpUtil.postSync(url,"");
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("允许加入村落:"+jsonStr);
				// The payload is a plain String, so the TypeToken is Msg<String> and the listener
				// is ApiCallBack<String>.
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<String>>() {
				});
			}
		}.execute();
	}

	/**入社申请 --- 拒绝加入
	 * @param actionListener
	 */
	public static void joinDeny(final int joinId, ApiCallBack<String> actionListener) {
		new AsyncTaskWrapper<String>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// Mirrors joinAllow except for the joinDeny path. The reply is parsed the same
				// way.
				String url = "http://api.service.example/cactus" + "/researchCommunityBranch/joinDeny?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()+"&joinId="+joinId;
				return OkHttpUtil.postSync(url,"");
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("拒绝加入村落:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<String>>() {
				});
			}
		}.execute();
	}


	/**获取用户分享信息
	 * @param actionListener
	 */
	public static void getShare(final String targetId,ApiCallBack<ShareBean> actionListener){
		new AsyncTaskWrapper<ShareBean>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// targetId becomes the last path segment rather than a query parameter, so it must
				// not contain a slash.
				String url = "http://api.service.example/cactus/ucenter/share/" + targetId;
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("获取用户分享信息:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ShareBean>>() {
				});
			}
		}.execute();
	}

	/**查看用户信息
	 * @param actionListener
	 */
	public static void getCustomerInfo(ApiCallBack<UserInfoBean> actionListener){
		new AsyncTaskWrapper<UserInfoBean>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// Reads the signed-in user's own profile from UserDao credentials. getUserInfo, by
				// contrast, also names a followUserId.
				String path="/ucenter/customerInfo/yjs?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("查看用户信息:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<UserInfoBean>>() {
				});
			}
		}.execute();
	}

	/**版本更新
	 * @param actionListener
	 */
	public static void getVersionUpdate(ApiCallBack<VersionUpdateBean> actionListener){
		new AsyncTaskWrapper<VersionUpdateBean>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// The fixed URL sends no credentials, so the update check can run before login.
				String url="http://api.service.example/cactus/app/update/inspect/yjs";
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("版本更新:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<VersionUpdateBean>>() {
				});
			}
		}.execute();
	}

	/**
	 * 第三方登录
	 *
	 * @param actionListener
	 */
	public static void getOtherLogin(final Map<String, String> param,final String type, ApiCallBack<UserModel> actionListener) {
		new AsyncTaskWrapper<UserModel>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// The third-party app type goes in the query as app, and the caller's whole param
				// map becomes the JSON body unchanged.
				String path="/customer/tplogin?app="+type;
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.postSyncJson(url,param);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("第三方登录接口:"+jsonStr);
				return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<UserModel>>() {
				});
			}
		}.execute();
	}

	/**上报信鸽token
	 * @param actionListener
	 */
	public static void sendXGToken(final String userId,final String token,final String sign,ApiCallBack<Msg> actionListener){
		new AsyncTaskWrapper<Msg>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// Takes the customer ID and token as arguments instead of reading UserDao, so the
				// caller decides which credentials are reported. Unlike exitLogin, which carries
				// the same sign and deviceType fields, this call uses GET.
				String path = "/customer/setDeviceSign?customerId="+userId+"&token="+token+"&sign="+sign+"&deviceType=android";
				String url = "http://api.service.example/cactus" + path;
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.e("用户信鸽token上报:"+jsonStr);
				// The reply carries no payload and is parsed as a simple message with the New
				// factory.
				return ApiResult.createBySimpleMsgStrNew(jsonStr);
			}
		}.execute();
	}

	/**检查直播权限
	 * @param actionListener
	 */
	public static void getLiveLimits(ApiCallBack<LiveLimitsBean> actionListener){
		new AsyncTaskWrapper<LiveLimitsBean>(actionListener) {
			@Override
			public String onGetData() throws MyException {
				// Permission is checked for the current UserDao session only. A null user ID or
				// token is sent as the literal text null.
				String path="/live/permission?customerId="+UserDao.getUserId()+"&token="+UserDao.getUserToken();
				String url="http://api.service.example/cactus"+path;
				return OkHttpUtil.getSync(url);
			}

			@Override
			public ApiResult onParseJson(String jsonStr) throws Exception {
				Logger.i("检查直播权限:"+jsonStr);
				// Parsed into a single LiveLimitsBean. The TypeToken carries that type so Gson can
				// build it.
				return ApiResult.createByMsgWithListNew(jsonStr,new TypeToken<Msg<LiveLimitsBean>>(){});
			}
		}.execute();
	}
	
}
