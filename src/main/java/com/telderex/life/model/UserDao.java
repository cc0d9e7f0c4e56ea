/*
 * Keeps the signed-in user's session data, profile JSON, location, sign-in date and a long run of
 * per-screen first-visit flags in key-value storage reached through SharePreUtil, with a static
 * setter and getter for each value. Most keys are PREFIX plus a fixed suffix, while "version",
 * "latitude", "lontitude", "qdtime", "diviceId" and "integral" are used without it. The class
 * keeps no state beyond the PREFIX constant, so every getter goes back to SharePreUtil. Login
 * state comes from the stored id alone: setUserId has to run for isUserLogin and checkUserIsLogin
 * to report true, and cleaAllLogininfo or clearUserInfo blank that id to end it. Profile data
 * travels as a UserModel, turned into JSON by GsonUtil on save and parsed back on load.
 */
package com.telderex.life.model;

import com.telderex.life.bean.UserModel;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.TDevice;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 用户信息相关
 */
public class UserDao {

    /**
     * Prepended to most keys below, giving keys such as "user_id" or "user_token"; changing it
     * leaves values already saved under the old keys unread, since nothing here moves them.
     */
    public static final String PREFIX = "user_";

    /**
     * 用户是否登录
     */
    public static boolean isUserLogin() {
        // Login is judged only by a non-blank stored id; token, userNo and info are not checked,
        // so after clearUserInfo this returns false even though the token is still stored.
        return StringUtils.isNotBlank(getUserId());
    }

    /**
     * 设置用户ID
     */
    public static void setUserId(String strVal) {
        // 直接调用会员id
        SharePreUtil.put(PREFIX + "id", strVal);

    }

    /**
     * 获得用户id 只是判断用
     */
    public static String getUserId() {
        // Returns the stored value without the blank-to-empty step that getUserNo and getUserToken
        // apply; isUserLogin and checkUserIsLogin test it with StringUtils.isNotBlank rather than
        // against null.
        return SharePreUtil.getString(PREFIX + "id");
    }

    /**
     * 设置用户扫码（查询是否点进二维码页面）
     */
    public static void setScanQrCode(boolean strVal) {
        // The setter's comment speaks of opening the QR page and the getter's of a successful
        // scan, yet both use the same "scanQrCode" key, so they write and read one flag.
        SharePreUtil.put(PREFIX + "scanQrCode", strVal);
    }

    /**
     * 获取用户扫码（查询是否扫码成功）
     */
    public static boolean getScanQrCode() {
        return SharePreUtil.getBoolean(PREFIX + "scanQrCode");
    }

    /**
     * 设置用户是否有购买课程
     */
    public static void setVip(boolean strVal) {
        SharePreUtil.put(PREFIX + "uservip", strVal);
    }

    /**
     * 获取用户是否有购买课程
     */
    public static boolean getVip() {
        return SharePreUtil.getBoolean(PREFIX + "uservip");
    }

    /**
     * 设置用户账号绑定手机、财富账号
     */
    public static void setAccountBindStatus(boolean strVal) {
        SharePreUtil.put(PREFIX + "accountBindStatus", strVal);
    }

    /**
     * 获取用户账号绑定手机、财富账号
     */
    public static boolean getAccountBindStatus() {
        return SharePreUtil.getBoolean(PREFIX + "accountBindStatus");
    }

    /**
     * 用户是否被要求去升级学分
     *
     * @param isRequire
     */
    public static void setRequireCreditVerified(boolean isRequire) {
        // Neither cleaAllLogininfo nor clearUserInfo touches "requireCreditVerified" or the other
        // boolean flags above, so they keep their values through both calls.
        SharePreUtil.put(PREFIX + "requireCreditVerified", isRequire);
    }

    /**
     * 用户是否被要求去升级学分
     */
    public static boolean getRequireCreditVerified() {
        return SharePreUtil.getBoolean(PREFIX + "requireCreditVerified");
    }


    /**
     * 保存登录用户userNo
     *
     * @param usernumber
     */
    public static void setUserNo(String usernumber) {
        SharePreUtil.put(PREFIX + "userNo", usernumber);
    }

    /**
     * 获取用户userNo
     */
    public static String getUserNo() {
        String userNo = SharePreUtil.getString(PREFIX + "userNo");
        // Any stored value that StringUtils.isNotBlank rejects is replaced with the empty literal,
        // so after cleaAllLogininfo writes "" here this returns "".
        if (StringUtils.isNotBlank(userNo)) {
            return userNo;
        } else {
            return "";
        }
    }

    /**
     * 保存用户令牌
     *
     * @param token
     */
    public static void setUserToken(String token) {
        SharePreUtil.put(PREFIX + "token", token);
    }

    /**
     * 获取用户令牌
     */
    public static String getUserToken() {
        String token = SharePreUtil.getString(PREFIX + "token");
        // Same normalisation as getUserNo: a rejected value becomes "", so callers get "" rather
        // than the raw stored entry.
        if (StringUtils.isNotBlank(token)) {
            return token;
        } else {
            return "";
        }

    }


    /**
     * 非礼模块首页广告位数据
     */
    public static void setAddr(String strVal) {
        // The key suffix is "index", not "addr"; getAddr reads the same key, so a rename has to
        // change both methods together.
        SharePreUtil.put(PREFIX + "index", strVal);
    }

    public static String getAddr() {
        return SharePreUtil.getString(PREFIX + "index");
    }

    /**
     * 美行首页广告位数据
     */
    public static void setFPAddr(String strVal) {
        // Uses its own key "indexFP", separate from setAddr, so the two blocks of ad data are
        // stored and replaced independently.
        SharePreUtil.put(PREFIX + "indexFP", strVal);
    }

    public static String getFPAddr() {
        return SharePreUtil.getString(PREFIX + "indexFP");
    }

    /**
     * 设置用户
     */
    public static void setUserName(String strVal) {
        // Stored under "username", apart from the UserModel JSON; getNackName takes the name from
        // a UserModel instead, so the two values can differ.
        SharePreUtil.put(PREFIX + "username", strVal);
    }

    public static String getUserName() {
        return SharePreUtil.getString(PREFIX + "username");
    }

    /**
     * 设置用户
     */
    public static void setUserPwd(String strVal) {
        // The value is handed to SharePreUtil under "pwd" without change by this method;
        // cleaAllLogininfo writes "" here but clearUserInfo leaves it.
        SharePreUtil.put(PREFIX + "pwd", strVal);
    }

    public static String getUserPwd() {
        return SharePreUtil.getString(PREFIX + "pwd");
    }


    /**
     * 保存第一次启动
     */
    public static void setFirstStart(int FirstStart) {
        // The key suffix is spelled "firststary" and getFirstStart uses the same spelling, so
        // saved values are only found under that exact key. The int is not interpreted here; which
        // values mean a first or later start is decided by callers.
        SharePreUtil.put(PREFIX + "firststary", FirstStart);
    }

    public static int getFirstStart() {
        return SharePreUtil.getInt(PREFIX + "firststary");
    }

    public static void setVersionCode(int isVersion) {
        // This key has no PREFIX, so it is stored as plain "version" and is shared with any other
        // code using that key.
        SharePreUtil.put("version", isVersion);
    }

    public static int getVersionCode() {
        return SharePreUtil.getInt("version");
    }


    /**
     * 保存第一次进入学习库工具
     */
    public static void setFirstInto(int FirstInto) {
        // Each first-visit setter from here on stores an int under its own key and its getter
        // reads it back with getInt; this class never compares the value, so what each number
        // means is set by the screens that call them.
        SharePreUtil.put(PREFIX + "firstinto", FirstInto);
    }

    public static int getFirstInto() {
        return SharePreUtil.getInt(PREFIX + "firstinto");
    }

    /**
     * 保存第一次进入导医工具
     */
    public static void setFirstDYInto(int FirstInto) {
        SharePreUtil.put(PREFIX + "firstdyinto", FirstInto);
    }

    public static int getFirstDYInto() {
        return SharePreUtil.getInt(PREFIX + "firstdyinto");
    }


    /**
     * 保存第一次进入详情引导
     */
    public static void setFirstDetailGuide(int detailGuide) {
        SharePreUtil.put(PREFIX + "firstdetailinto", detailGuide);
    }

    public static int getFirstDetailGuide() {
        return SharePreUtil.getInt(PREFIX + "firstdetailinto");
    }

    /**
     * 保存第一次进入电梯里的非礼
     */
    public static void setFirstFuLi(int FuLiInto) {
        SharePreUtil.put(PREFIX + "FirstFuLi", FuLiInto);
    }

    public static int getFirstFuLi() {
        return SharePreUtil.getInt(PREFIX + "FirstFuLi");
    }

    /**
     * 首页第一次进入引导
     */
    public static void setHomeFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "homefirstguide", FirstInto);
    }

    public static int getHomeFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "homefirstguide");
    }

    /**
     * 个人中心第一次进入引导
     */
    public static void setPersonalFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "personalfirstguide", FirstInto);
    }

    public static int getPersonalFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "personalfirstguide");
    }

    /**
     * 文库第一次进入引导
     */
    public static void setArticleFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "articlefirstguide", FirstInto);
    }

    public static int getArticleFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "articlefirstguide");
    }

    /**
     * 新首页第一次进入引导
     */
    public static void setMainFirstGuide(int firstInto) {
        SharePreUtil.put(PREFIX + "mainfirstguide", firstInto);
    }

    public static int getMainFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "mainfirstguide");
    }


    /**
     * 发布界面第一次进入引导
     */
    public static void setPublishFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "publishfirstguide", FirstInto);
    }

    public static int getPublishFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "publishfirstguide");
    }

    /**
     * 发现界面第一次进入引导
     */
    public static void setFindFirstGuide(int firstInto) {
        SharePreUtil.put(PREFIX + "findfirstguide", firstInto);
    }

    public static int getFindFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "findfirstguide");
    }

    /**
     * 搜索俱乐部界面第一次进入引导
     */
    public static void setSearchClubFirstGuide(int firstInto) {
        SharePreUtil.put(PREFIX + "searchclubfirstguide", firstInto);
    }

    public static int getSearchClubFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "searchclubfirstguide");
    }

    /**
     * 购买会员界面第一次进入引导
     */
    public static void setPurchaseMemberFirstGuide(int firstInto) {
        SharePreUtil.put(PREFIX + "purchasememberfirstguide", firstInto);
    }

    public static int getPurchaseMemberFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "purchasememberfirstguide");
    }

    /**
     * 邀请成员界面第一次进入引导
     */
    public static void setInviteFirstGuide(int firstInto) {
        // The setter and getInviteMemberFirstGuide have different names but share the key
        // "setinvitefirstguide", so they act as one pair.
        SharePreUtil.put(PREFIX + "setinvitefirstguide", firstInto);
    }

    public static int getInviteMemberFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "setinvitefirstguide");
    }

    /**
     * 搜索我的签章界面第一次进入引导
     */
    public static void setSearchMyFirstGuide(int firstInto) {
        SharePreUtil.put(PREFIX + "searchMyFirstGuide", firstInto);
    }

    public static int getSearchMyFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "searchMyFirstGuide");
    }

    /**
     * 自定义重点公告界面第一次进入引导
     */
    public static void setCustomStudyPlanFirstGuide(int firstInto) {
        SharePreUtil.put(PREFIX + "customstudyplanfirstguide", firstInto);
    }

    public static int getCustomStudyPlanFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "customstudyplanfirstguide");
    }


    /**
     * 案例详情页第一次进入引导
     */
    public static void setWorkShareFirstGuide(int firstInto) {
        SharePreUtil.put(PREFIX + "workShareFirstGuide", firstInto);
    }

    public static int getWorkShareFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "workShareFirstGuide");
    }

    /**
     * 邀请成员设置管理员页面引导页
     */
    public static void setSearchInviteFirstGuide(int FirstInto) {
        // Its key "searchinvitefirstguide" differs from the one used by setInviteFirstGuide, so
        // the two guides are tracked apart.
        SharePreUtil.put(PREFIX + "searchinvitefirstguide", FirstInto);
    }

    public static int getSearchInviteFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "searchinvitefirstguide");
    }

    public static void setActivityFriend(int FriendGuide) {
        SharePreUtil.put(PREFIX + "ActivityFriend", FriendGuide);
    }

    public static int getActivityFriend() {
        return SharePreUtil.getInt(PREFIX + "ActivityFriend");
    }

    /**
     * 成功页第一次进入引导
     */
    public static void setSuccessFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "setsuccessfirstguide", FirstInto);
    }

    public static int getSuccessFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "setsuccessfirstguide");
    }

    /**
     * 添加重点公告第一次进入引导
     */
    public static void setMajorFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "setmajorfirstguide", FirstInto);
    }

    public static int getMajorFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "setmajorfirstguide");
    }

    /**
     * 我的局第一次进入引导
     */
    public static void setMyBureauGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "setmybureauguide", FirstInto);
    }

    public static int getMyBureauGuide() {
        return SharePreUtil.getInt(PREFIX + "setmybureauguide");
    }

    /**
     * 成员排名第一次进入引导
     */
    public static void setBureauRankGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "setbureaurankguide", FirstInto);
    }

    public static int getBureauRankGuide() {
        return SharePreUtil.getInt(PREFIX + "setbureaurankguide");
    }


    /**
     * 文库2RadioButton第一次进入引导
     */
    public static void setRadioButton2FirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "RadioButton2FirstGuide", FirstInto);
    }

    public static int getRadioButton2FirstGuide() {
        return SharePreUtil.getInt(PREFIX + "RadioButton2FirstGuide");
    }


    /**
     * 资源中第一次上传文件引导页
     */
    public static void setSourceUploadFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "SourceUploadFirstGuide", FirstInto);
    }

    public static int getSourceUploadFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "SourceUploadFirstGuide");
    }


    /**
     * 资源中第一次上传文件引导页右上角按钮
     */
    public static void setSourceUploadBtnFirstGuide(int FirstInto) {
        // Uses "SourceUploadBtnFirstGuide", separate from "SourceUploadFirstGuide", so the page
        // guide and its corner-button guide are recorded independently.
        SharePreUtil.put(PREFIX + "SourceUploadBtnFirstGuide", FirstInto);
    }

    public static int getSourceUploadBtnFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "SourceUploadBtnFirstGuide");
    }

    /**
     * 智信宾客人群首页引导页
     */
    public static void setSourceMainImageFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "SourceMainImageFirstGuide", FirstInto);
    }

    public static int getSourceMainImageFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "SourceMainImageFirstGuide");
    }

    /**
     * 下载文件第一次使用弹出框
     */
    public static void setSourceDownLoadFirstDialog(int FirstInto) {
        SharePreUtil.put(PREFIX + "SourceDownLoadFirstDialog", FirstInto);
    }

    public static int getSourceDownLoadFirstDialog() {
        return SharePreUtil.getInt(PREFIX + "SourceDownLoadFirstDialog");
    }

    /**
     * 首页继续下一页第一次入口-引导页
     */
    public static void setNextPagerFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "NextPagerFirstGuide", FirstInto);
    }

    public static int getNextPagerFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "NextPagerFirstGuide");
    }

    /**
     * 学院首页第一次入口-引导页
     */
    public static void setXueYuanPagerFirstGuide(int FirstInto) {
        SharePreUtil.put(PREFIX + "XueYuanPagerFirstGuide", FirstInto);
    }

    public static int getXueYuanPagerFirstGuide() {
        return SharePreUtil.getInt(PREFIX + "XueYuanPagerFirstGuide");
    }


    /**
     * 第一次进入最近浏览
     */
    public static void setFirstZuijin(String strVal) {
        // Stored as a String, not an int like the guide flags, so callers pass and compare text;
        // setTwoZuijin writes a separate key.
        SharePreUtil.put(PREFIX + "firstintoZuijin", strVal);
    }

    public static String getFirstZuijin() {
        return SharePreUtil.getString(PREFIX + "firstintoZuijin");
    }

    /**
     * 第二次进入最近浏览
     */
    public static void setTwoZuijin(String strVal) {
        SharePreUtil.put(PREFIX + "twotintoZuijin", strVal);
    }

    public static String getTwoZuijin() {
        return SharePreUtil.getString(PREFIX + "twotintoZuijin");
    }

    /**
     * 美行城市体系
     */
    public static void setShopCity(String strVal) {
        // The city is kept as an opaque String under "ShopCity" and is independent of the located
        // city stored by setLocCity.
        SharePreUtil.put(PREFIX + "ShopCity", strVal);
    }

    public static String getShopCity() {
        return SharePreUtil.getString(PREFIX + "ShopCity");
    }

    /**
     * 是否第一次进入圈子发布圈子
     */
    public static void setFirstIntoComm(int FirstIntoComm) {
        SharePreUtil.put(PREFIX + "firstintoCircleType", FirstIntoComm);
    }

    public static int getFirstIntoComm() {
        return SharePreUtil.getInt(PREFIX + "firstintoCircleType");
    }

    /**
     * 是否第一次进入圈子发布类型
     */
    public static void setFirstIntoShareType(int FirstIntoShareType) {
        SharePreUtil.put(PREFIX + "firstintoShareType", FirstIntoShareType);
    }

    public static int getFirstIntoShareType() {
        return SharePreUtil.getInt(PREFIX + "firstintoShareType");
    }

    /**
     * 是否第一次进入圈子发布
     */
    public static void setFirstIntoPublish(int FirstIntoPublish) {
        SharePreUtil.put(PREFIX + "firstintoPublish", FirstIntoPublish);
    }

    public static int getFirstIntoPublish() {
        return SharePreUtil.getInt(PREFIX + "firstintoPublish");
    }

    /**
     * 注册第一次进入
     */
    public static void setFirstReg(int FirstReg) {
        SharePreUtil.put(PREFIX + "firstreg", FirstReg);
    }

    public static int getFirstReg() {
        return SharePreUtil.getInt(PREFIX + "firstreg");
    }

    /**
     * 保存registrationId
     *
     * @param registrationId
     */
    public static void setRegistrationID(String registrationId) {
        // The id is stored as given, and getRegistrationID returns the raw stored value without
        // the blank-to-empty step used for the token.
        SharePreUtil.put(PREFIX + "registrationId", registrationId);
    }

    /**
     * 获取registrationId
     */
    public static String getRegistrationID() {
        return SharePreUtil.getString(PREFIX + "registrationId");
    }


    /**
     * 清除所有的登录信息
     */
    public static void cleaAllLogininfo() {
        // Blanking id is what makes both login checks return false; blanking info makes
        // getLoginUserInfo return null, and blanking token and userNo makes their getters return
        // "".
        SharePreUtil.put(PREFIX + "id", "");
        SharePreUtil.put(PREFIX + "token", "");
        SharePreUtil.put(PREFIX + "info", "");

        SharePreUtil.put(PREFIX + "userNo", "");
        SharePreUtil.put(PREFIX + "pwd", "");

        // "integral" has no PREFIX and is reset to -1 rather than 0. Readers of that key elsewhere
        // may treat -1 as "not loaded". Username, nickname, head and the flags in this class are
        // left untouched by this method.
        SharePreUtil.put("integral", -1);
    }


    /**
     * 清除用户id
     */
    public static void clearUserInfo() {
        // Only the id is blanked, so login checks fail while token, userNo, pwd and the saved
        // UserModel JSON stay readable; cleaAllLogininfo blanks those as well.
        SharePreUtil.put(PREFIX + "id", "");
    }


    /**
     * 保存纬度
     *
     * @param Latitude
     */
    public static void setLatitude(float Latitude) {
        // Stored as a float under the unprefixed "latitude"; a float holds about seven significant
        // digits, so a value like 31.2345678 reads back rounded to about 31.234568.
        SharePreUtil.put("latitude", Latitude);
    }

    /**
     * 获得 纬度
     */
    public static float getLatitude() {
        return SharePreUtil.getFloat("latitude");
    }

    /**
     * 保存经度
     *
     * @param Lontitude
     */
    public static void setLontitude(float Lontitude) {
        // The key is spelled "lontitude" with no PREFIX, and getLontitude relies on that same
        // spelling.
        SharePreUtil.put("lontitude", Lontitude);
    }

    /**
     * 获得 经度
     */
    public static float getLontitude() {
        return SharePreUtil.getFloat("lontitude");
    }

    /**
     * 保存省份
     */
    public static void setLocProvince(String gProvince) {
        // getLocProvince reads this prefixed key back; the city pair setLocCity and getLocCity
        // uses a separate key.
        SharePreUtil.put(PREFIX + "province", gProvince);
    }

    /**
     * 获得 省份
     */
    public static String getLocProvince() {
        return SharePreUtil.getString(PREFIX + "province");
    }

    /**
     * 保存城市
     */
    public static void setLocCity(String gCity) {
        SharePreUtil.put(PREFIX + "city", gCity);
    }


    /**
     * 获得 签到日期
     */
    public static String getQdTime() {
        // The key "qdtime" has no PREFIX, so neither cleaAllLogininfo nor clearUserInfo resets it
        // and the date saved while one account was signed in is still read after another signs in.
        return SharePreUtil.getString("qdtime");
    }


    /**
     * 保存签到日期（年-月-日，使用GMT时区）
     */
    public static void setQdTime() {
        Calendar d = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // The stored value joins the year, the zero-based month and the day of month, so each
        // day has its own value. For example, YEAR 10, MONTH 2 and DATE 7 store "10-2-7". GMT is
        // used, so the value can change at a different local hour than midnight.
        // Callers comparing against getQdTime must build their value the same way.
        String dateTime = d.get(Calendar.YEAR) + "-" + d.get(Calendar.MONTH) + "-" + d.get(Calendar.DATE);
        SharePreUtil.put("qdtime", dateTime);
        // Prints the stored value to standard output on every call; the print has no effect on
        // what is saved.
        System.out.println("签到日期：" + dateTime);
    }


    /**
     * 获得 城市
     */
    public static String getLocCity() {
        // Reads the key written by setLocCity, which sits earlier in the class.
        return SharePreUtil.getString(PREFIX + "city");
    }


    /**
     * [获取登录用户信息]
     *
     * @return UserModel
     */
    public static UserModel getLoginUserInfo() {
        // Reads the JSON saved by setLoginUserInfo; a blank entry, including the "" that
        // cleaAllLogininfo writes, yields null rather than an empty UserModel.
        String info = SharePreUtil.getString(PREFIX + "info");
        if (StringUtils.isNotBlank(info)) {
            // Parsing runs on every call, and changes made to the returned object reach storage
            // only when it is passed back to setLoginUserInfo.
            return GsonUtil.fromJson(info, UserModel.class);
        } else {
            return null;
        }
    }

    /**
     * [保存登录用户信息]
     *
     */
    public static void setLoginUserInfo(UserModel user) {
        // The whole UserModel becomes one JSON string under "info", replacing any earlier value;
        // what gets written for a null user is up to GsonUtil.toJson.
        SharePreUtil.put(PREFIX + "info", GsonUtil.toJson(user));
    }


    /**
     * [判断用户是否登录]
     *
     * @return boolean
     */
    public static boolean checkUserIsLogin() {
        // Same test as isUserLogin; both rest only on the stored id.
        return StringUtils.isNotBlank(getUserId());
    }

    /**
     * [判断用户是否绑定手机号码]
     *
     * @return boolean
     */
    public static boolean checkUserHasPhone() {
        // A phone counts only when a UserModel is stored, its mobile is non-blank and it differs
        // from the stored user id. For example, with id "12345" and mobile "12345" the result is
        // false, while mobile "67890" gives true.
        UserModel user = getLoginUserInfo();
        if (user != null) {
            String userPhone = user.getMobile();
            if (StringUtils.isNotBlank(userPhone)
                    && (!userPhone.equals(getUserId()))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 取得用户昵称
     *
     * @return String
     */
    public static String getNackName(UserModel userInfo) {
        // Returns "" for a null user, the fixed anonymous label when the user's name is blank, and
        // otherwise getUserName of the given model; it reads neither the stored "username" nor
        // "NickName" keys.
        String nikeName = "";
        if (userInfo != null) {
            if (StringUtils.isNotBlank(userInfo.getUserName())) {
                nikeName = userInfo.getUserName();
            } else {
                nikeName = "匿名用户";
            }
        }
        return nikeName;
    }

    /**
     * 取得用户电话
     *
     * @return String
     */
    public static String getPhone() {
        // Returns "" both when no UserModel is stored and when its mobile is blank, so callers
        // cannot tell those two cases apart from the result.
        UserModel userInfo = getLoginUserInfo();
        String phone = "";
        if (userInfo != null) {
            if (StringUtils.isNotBlank(userInfo.getMobile())) {
                phone = userInfo.getMobile();
            } else {
                return "";
            }
        }
        return phone;
    }

    /**
     * 取得设备ID
     *
     * @return String
     */
    public static String getDiviceId() {
        // On the first call with no usable stored value, TDevice is asked and its answer saved
        // under the unprefixed "diviceId"; later calls return the saved value. If TDevice gives a
        // value that isNotBlank rejects, it is saved but rejected again next time, so TDevice is
        // asked on every call.
        String diviceId = SharePreUtil.getString("diviceId");
        // The key has no PREFIX and is not among those blanked by cleaAllLogininfo or
        // clearUserInfo, so the saved device id outlives both.
        if (!StringUtils.isNotBlank(diviceId)) {
            diviceId = TDevice.getDeviceId();
            SharePreUtil.put("diviceId", diviceId);
        }
        return diviceId;

    }

    /**
     * 保存历史userId
     */
    public static void setHistoryUserId(String userId) {
        // Stored apart from the "id" key, so getHistoryUserId still returns the last saved id
        // after cleaAllLogininfo or clearUserInfo.
        SharePreUtil.put(PREFIX + "HISTORYID", userId);
    }

    /**
     * 读取上次登录的userId
     */
    public static String getHistoryUserId() {
        return SharePreUtil.getString(PREFIX + "HISTORYID");
    }


    /**
     * 保存用户昵称
     */
    public static void saveUserNickName(String userNickName) {
        // Stored under "NickName", a different key from "username" and from the name inside the
        // UserModel JSON, so the three can hold different values.
        SharePreUtil.put(PREFIX + "NickName", userNickName);
    }

    /**
     * 获取用户昵称
     */
    public static String getUserNickName() {
        return SharePreUtil.getString(PREFIX + "NickName");
    }

    /**
     * 保存用户头像
     */
    public static void saveUserHead(String userHead) {
        // An argument that StringUtils.isEmpty accepts is replaced with the fixed text "我" before
        // saving, so getUserHead can return that text instead of a URL and callers loading it as
        // an image address need to allow for it.
        SharePreUtil.put(PREFIX + "UserHead", StringUtils.isEmpty(userHead) ? "我" : userHead);
    }

    /**
     * 获取用户头像URL
     */
    public static String getUserHead() {
        return SharePreUtil.getString(PREFIX + "UserHead");
    }

    public static void setAgreedUse(boolean agreed) {
        // Stored under "AgreedUse" with PREFIX; neither cleaAllLogininfo nor clearUserInfo resets
        // it.
        SharePreUtil.put(PREFIX + "AgreedUse", agreed);
    }

    public static boolean getAgreedUse() {
        return SharePreUtil.getBoolean(PREFIX + "AgreedUse");
    }


}
