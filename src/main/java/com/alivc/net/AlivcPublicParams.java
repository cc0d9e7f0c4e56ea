/*
 * Holds an access key plus an optional security token and expiry, and turns them into a map of
 * common request parameters; static helpers format UTC timestamps and compute MD5 hex digests.
 * getParams builds a new map on every call, so each call carries a fresh UUID nonce and a fresh
 * timestamp. The timestamp is the current time minus AlivcNetManager.mServerDiffTime, shifted
 * again to UTC by generateUTCString. HttpParamsUtil.getFinalUrl can take such a map as its
 * commonParam argument and sign it together with request-specific parameters.
 */
package com.alivc.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 公共请求参数api
 */
public class AlivcPublicParams {

    /**
     * 默认访问名称
     */
    private String mAccessKey = null;
    /**
     * token
     */
    private String mToken = null;
    /**
     * token过期时间
     */
    private String mExpireTime = null;
    /**
     * 版本
     */
    private String publicParamVersion = "2016-11-01";

    /**
     * 指定版本号，改变默认值
     * @param version
     */
    public void setSpecifiedVersion(String version){
       // Affects only maps built by later getParams calls, since the Version value is read when
       // each map is built.
       this.publicParamVersion=version;
    }
    /**
     * UTC时间格式
     */
    private static  String UTC_DATA_STR_FORMAT="yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * 公共参数
     */
    private static String PUBLIC_PARAM_TAG_FORMAT = "Format";
    /**
     * Parameter names used as the keys of the map returned by getParams.
     */
    private static String PUBLIC_PARAM_TAG_VERSION = "Version";
    private static String PUBLIC_PARAM_TAG_ACCESSKEYID = "AccessKeyId";
    private static  String PUBLIC_PARAM_TAG_SECURITY_TOKEN="SecurityToken";
    private static String PUBLIC_PARAM_TAG_EXPIRE = "Expiration";
    private static String PUBLIC_PARAM_TAG_SIGNATUREMETHOD = "SignatureMethod";
    private static String PUBLIC_PARAM_TAG_TIMESTAMP = "Timestamp";
    private static String PUBLIC_PARAM_TAG_SIGNATUREVERSION = "SignatureVersion";
    private static String PUBLIC_PARAM_TAG_SIGNATURENONCE = "SignatureNonce";
    /**
     * 签名数据
     */
    public static String PUBLIC_PARAM_TAG_SIGNATURE = "Signature";
    /**
     * 公共参数默认值
     */
    private static String PUBLIC_PARAM_VALUE_FORMAT = "JSON";
    /**
     * Fixed values written alongside the configured Version in every parameter map.
     */
    private static String PUBLIC_PARAM_VALUE_SIGNATUREMETHOD = "HMAC-SHA1";
    private static String PUBLIC_PARAM_VALUE_SIGNATUREVERSION = "1.0";

    /**
     * 构造函数-accessKey
     * @param accesKey
     */
    public AlivcPublicParams(String accesKey) {
        this.mAccessKey = accesKey;
    }

    /**
     * 构造函数，使用STS服务时，用于访问的密钥ID和密钥
     * @param accesKey
     * @param securityToken
     * @param expireTime
     */
    public AlivcPublicParams(String accesKey, String securityToken, String expireTime) {
        // expireTime is stored, but getParams never writes it into the parameter map.
        this.mAccessKey = accesKey;
        this.mToken = securityToken;
        this.mExpireTime = expireTime;
    }

    /**
     * 获取公共请求参数
     */
    public Map<String, String> getParams() {
        // Keys are unique, so each name appears once; HashMap order is irrelevant because
        // HttpParamsUtil sorts the encoded pairs before signing.
        Map<String, String> params = new HashMap<>();
        //固定值：json
        params.put(PUBLIC_PARAM_TAG_FORMAT, PUBLIC_PARAM_VALUE_FORMAT);
        //版本号
        params.put(PUBLIC_PARAM_TAG_VERSION, publicParamVersion);
        //accessKeyId
        if (mAccessKey != null) {
            // Only null is filtered here, so an empty access key is still sent as AccessKeyId with
            // an empty value.
            params.put(PUBLIC_PARAM_TAG_ACCESSKEYID, mAccessKey);
        }
        // Unlike the access key, an empty token is skipped as well as a null one, so plain-key
        // instances send no SecurityToken.
        if ((mToken != null) && (!"".equals(mToken))) {
            params.put(PUBLIC_PARAM_TAG_SECURITY_TOKEN, mToken);
        }
        if ((mExpireTime != null) && (!"".equals(mExpireTime))) {
            //过期时间不加入请求参数
        }
        //固定值：HMAC-SHA1
        params.put(PUBLIC_PARAM_TAG_SIGNATUREMETHOD, PUBLIC_PARAM_VALUE_SIGNATUREMETHOD);
        //时间戳，已减去本地时区偏移
        params.put(PUBLIC_PARAM_TAG_TIMESTAMP, generateUTCString(System.currentTimeMillis()-AlivcNetManager.mServerDiffTime));
        //固定值：1.0
        params.put(PUBLIC_PARAM_TAG_SIGNATUREVERSION, PUBLIC_PARAM_VALUE_SIGNATUREVERSION);
        //UUID
        params.put(PUBLIC_PARAM_TAG_SIGNATURENONCE,generateRandom());
        // The caller owns the returned map and may add to it without affecting later calls.
        return params;
    }

    /**
     * 获取随机字符串
     *
     * @return 返回生成的随机数 eg:12dbf653-4c1a-457e-a801-90483286eb98
     */
    private static String generateRandom() {
        UUID uuid = UUID.randomUUID();
        String strUUID = uuid.toString();
        return strUUID;
    }

    /**
     * 获取时间戳
     *
     * @return 返回生成的时间戳
     */
    private static String generateTimestamp() {
        Date date = new Date(System.currentTimeMillis() - 28800000);
        SimpleDateFormat sdf = new SimpleDateFormat(UTC_DATA_STR_FORMAT);
        return sdf.format(date);
    }


    /**
     * 将时间戳时间转换为UTC时间
     * @param currentTimeMillis
     *            时间戳
     * @return 返回UTC时间 eg: 2016-10-12T13:48:58Z
     */
    public static String generateUTCString(long currentTimeMillis) {
        // The formatter prints in the device's default zone, so the instant is moved back by that
        // zone's offset first. For UTC+8 the offset is 28800000 ms, so a local 21:48:58 prints as
        // 13:48:58Z. The offset is taken for the current moment, not for the given time. Any
        // exception yields an empty string.
        Date date=null;
        try {
            TimeZone tz = Calendar.getInstance().getTimeZone();
            long diff = tz.getOffset(System.currentTimeMillis());
            //减去本地时区偏移
            date = new Date(currentTimeMillis - diff);
            SimpleDateFormat sdf = new SimpleDateFormat(UTC_DATA_STR_FORMAT);
            String rus = sdf.format(date);
            return rus;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 将UTC时间转换为时间戳
     * @param utcData
     *            UTC时期的字符串
     * @return 返回时间戳
     */
    public static Date getDateFromUTCString(String utcData) {
        // The quoted Z is matched as literal text, so the fields are read in the device's default
        // zone; an unparsable string gives null instead of an exception.
        SimpleDateFormat sdf = new SimpleDateFormat(UTC_DATA_STR_FORMAT);
        Date date = null;
        try {
            date = sdf.parse(utcData);
        } catch (ParseException e1) {
            return null;
        }
        return date;
    }

    /**
     * 获取当前UTC时间
     * @return 返回UTC时间
     */
    public static String getCurrentUTCString() {
        // Gets UTC output by setting the formatter's zone to UTC rather than shifting the instant,
        // so the Date itself is unchanged.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(UTC_DATA_STR_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String rus = sdf.format(date);
        return rus;
    }
    /**
     * 获取当前UTC时间戳
     * @return 返回时间戳
     */
    public static long getUTCTimestamp() {
        // Returns epoch milliseconds moved back by the local offset, the same shift
        // generateUTCString applies; on any exception it returns 0.
        try {
            TimeZone tz = Calendar.getInstance().getTimeZone();
            long diff = tz.getOffset(System.currentTimeMillis());
            //减去本地时区偏移
            return System.currentTimeMillis()- diff;
        }catch (Exception e){
            return 0;
        }

    }

    /**
     * 时间格式转换为标准ISO格式
     *
     * @param time
     * @return 标准的ISO时间格式
     */
    public static String dateFormatToIso(Date time)  {
        // Formats in the default zone with no shift, so the Z suffix holds only when the supplied
        // Date was already adjusted.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        return df.format(time);
    }

    /**
     * 阿里云专用的MD5算法
     *
     * @param text
     */
    public static String aliyunMD5(String text){
        // Lowercase hex MD5 of the text's UTF-8 bytes, 32 characters long.
        return MD5Util.digestByMD5(text);
    }

}
