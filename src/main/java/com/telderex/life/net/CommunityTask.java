/*
 * Wraps each community, activity, comment, subscription, payment and upload request as a static
 * method that builds the request, sends it and parses the reply. Each method creates an
 * AsyncTaskWrapper bound to the caller's ApiCallBack. Its onGetData assembles parameters, usually
 * including the signed-in user's id and token from UserDao, and returns the raw reply text from
 * OkHttpUtil or BaseHttpUtil. Its onParseJson turns that text into an ApiResult. Older servlet
 * endpoints take an "action" form field and use the non-New parsers, while path-based endpoints
 * carry arguments in the query and use the ...New parsers. Upload methods put shrunk copies of
 * large images in one shared temp directory and empty it after sending.
 */
package com.telderex.life.net;

import android.os.Environment;
import android.util.Base64;

import com.telderex.life.app.AppConfig;
import com.telderex.life.app.MyException;
import com.telderex.life.bean.ActivityListBean;
import com.telderex.life.bean.ActivityPayBean;
import com.telderex.life.bean.CircleCommentBean;
import com.telderex.life.bean.CircleDetailBean;
import com.telderex.life.bean.CircleItemModel;
import com.telderex.life.bean.CircleListBean;
import com.telderex.life.bean.CollectPostedBean;
import com.telderex.life.bean.CommentArticleModel;
import com.telderex.life.bean.CommentModel;
import com.telderex.life.bean.CommunityBean;
import com.telderex.life.bean.CommunityListBean;
import com.telderex.life.bean.CommunityModel;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.RelateUserBean;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.bean.SysActivityCommentModel;
import com.telderex.life.bean.SysActivityModel;
import com.telderex.life.bean.TopThirthBean;
import com.telderex.life.bean.UserUnReadMessageBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.AsyncTaskWrapper;
import com.telderex.life.net.utils.BaseHttpUtil;
import com.telderex.life.net.utils.OkHttpUtil;
import com.telderex.life.util.FileUtil;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields. Everything a request needs comes from the method arguments or from UserDao, and
 * UserDao is read inside onGetData rather than in the public method. A change of signed-in user
 * between the call and the building of the request is therefore reflected in that request.
 */
public class CommunityTask {
    /**
     * 创建bbs
     */
    public static void publishArtical(final String content, final String type, final List<String> filePaths, ApiCallBack<Msg> callBack) {
        // Sends the images inline, as Base64 text inside ordinary form fields of a single post.
        // The multipart methods further down hand File objects to OkHttpUtil instead.
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // The servlet picks its operation from the action field. userId and token identify
                // the author; both are read from UserDao at the moment the request is built.
                Map<String, String> mapPragm = new HashMap<String, String>();
                mapPragm.put("action", "writeBBS");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("token", UserDao.getUserToken());
                mapPragm.put("content", content);
                // type is optional. When it is null the key is left out entirely rather than sent
                // as an empty value.
                if (type != null) {
                    mapPragm.put("type", type);
                }
                StringBuilder imgBase64Sb = new StringBuilder(); // 图片文件流拼接
                StringBuilder imgFileType = new StringBuilder(); // 文件格式拼接
                // Builds two parallel comma-joined lists in which the i-th Base64 block and the
                // i-th extension describe the same image. Every skip path (failed compression,
                // unreadable file) bypasses both appends together, so the pairing holds even when
                // some files are dropped.
                for (String filePath :  filePaths) {
                    File sourceFile = new File(filePath);
                    // 500 * 1024 = 512000 bytes is the cut-off. A 600 KB photo (614400 bytes) is
                    // first compressed into the temp directory, while a 400 KB one (409600 bytes)
                    // is read directly. File.length() returns 0 for a missing path, so such a path
                    // takes the direct branch.
                    if(sourceFile.length() > 500 * 1024){
                        // 创建该目录
                        File file = new File(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                        // The temp directory may have been emptied or removed by the clean-up at
                        // the end of an earlier upload, so its existence is checked before each
                        // compressed write.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The compressed copy keeps the source file's name and is placed under the
                        // temp directory by plain string concatenation, so the directory constant
                        // has to end with a path separator.
                        String imageTempPath = AppConfig.SDFILE_IMAGE_TEMP_PATH + sourceFile.getName();
                        // When compressImageAndSaveToFile returns false the image is left out.
                        // Nothing is added to either list and the callback receives no error for
                        // that file.
                        if(ImageUtils.compressImageAndSaveToFile(filePath, new File(imageTempPath), 150)){
                            byte[] imgBts = FileToByteArray(imageTempPath);
                            if (imgBts == null) {
                                // FileToByteArray returns null after an IOException; that image is
                                // dropped and the loop moves on to the next path.
                                continue;
                            }
                            // Flags 0 select Base64.DEFAULT. Base64 output never contains a comma,
                            // so the comma appended next separates images unambiguously.
                            imgBase64Sb.append(new String(Base64.encode(imgBts, 0, imgBts.length, 0)));  //图片one文件流
                            imgBase64Sb.append(",");
                            // The extension comes from the original path, which the temp copy
                            // shares by name. Only the last dot counts, so "a.photo.jpg" yields
                            // "jpg"; for a path with no dot, lastIndexOf gives -1 and substring(0)
                            // returns the whole path.
                            imgFileType.append(filePath.substring(filePath.lastIndexOf(".") + 1));
                            imgFileType.append(",");
                        }
                    } else {
                        // Files at or under the cut-off are read straight from the caller's path,
                        // and nothing is written to the temp directory on this branch.
                        byte[] imgBts = FileToByteArray(filePath);
                        if (imgBts == null) {
                            continue;
                        }
                        imgBase64Sb.append(new String(Base64.encode(imgBts, 0, imgBts.length, 0)));  //图片one文件流
                        imgBase64Sb.append(",");
                        imgFileType.append(filePath.substring(filePath.lastIndexOf(".") + 1));
                        imgFileType.append(",");
                    }
                }
                // The guard matters because with no usable images both builders are empty, and
                // deleteCharAt(-1) would throw. Example: two images first give "AAA,BBB," and
                // "jpg,png,", and after trimming "AAA,BBB" and "jpg,png".
                if (imgBase64Sb.length() > 0) {
                    // 剔除最后一个逗号
                    imgBase64Sb.deleteCharAt(imgBase64Sb.length() - 1);
                }
                if (imgFileType.length() > 0) {
                    // 剔除最后一个逗号
                    imgFileType.deleteCharAt(imgFileType.length() - 1);
                }
                // Both keys are always present. With no images they carry empty strings, so the
                // server receives a text-only post.
                mapPragm.put("base64", imgBase64Sb.toString());
                mapPragm.put("fileTypes", imgFileType.toString());
                String jsonStr = OkHttpUtil.postSync("http://app.community-host.example/servlet/UserBbsServlet", mapPragm);

                // Deletes through FileUtil.clearFileWithPath on the whole shared temp directory,
                // not only the files this call created. This happens only while external storage
                // is mounted; otherwise the copies remain until a later upload clears them.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    FileUtil.clearFileWithPath(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                }
                // The reply text is returned unchanged; reading it is left to onParseJson.
                return jsonStr;
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                // Reads the reply as a bare Msg with no typed payload. Every old-style servlet
                // write action in this class uses the same parser.
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * Fetches the list of post categories. isCircle changes only the URL: true appends the query
     * type=all, and false uses the plain servlet URL. The action always travels in the form body
     * either way.
     */
    public static void getCircleType(final boolean isCircle, ApiCallBack<List<CircleItemModel>> callBack) {
        new AsyncTaskWrapper<List<CircleItemModel>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                StringBuffer urlConfig = new StringBuffer();
                if(isCircle){
                    urlConfig.append("http://app.community-host.example/servlet/UserBbsServlet");
                    urlConfig.append("?type=all");
                } else {
                    urlConfig.append("http://app.community-host.example/servlet/UserBbsServlet");
                }
                Map<String, String> mapPragm = new HashMap<String, String>();
                mapPragm.put("action", "getCircleType");
                // No user id or token is sent, so the category list does not depend on who is
                // signed in.
                return OkHttpUtil.postSync(urlConfig.toString(), mapPragm);
            }

            @Override
            public ApiResult<List<CircleItemModel>> onParseJson(String jsonStr) throws Exception {
                Logger.e("发布帖子类型:" + jsonStr);
                // The anonymous TypeToken subclass keeps the generic type
                // Msg<List<CircleItemModel>> at run time, which Gson needs because erasure would
                // otherwise lose the element type. The same pattern appears in every typed parser
                // below.
                return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<List<CircleItemModel>>>() {
                });
            }
        }.execute();
    }

    /**
     * 根据id 获取bbs 详情
     */
    public static void getBbsDetail(final String bbsId, ApiCallBack<CommunityModel> callBack) {
        // userId is taken from UserDao and sent as is. This read sends no token, unlike the write
        // actions on the same servlet.
        new AsyncTaskWrapper<CommunityModel>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                mapPragm.put("action", "getDetail");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("bbsId", bbsId);
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserBbsServlet", mapPragm);
            }

            @Override
            public ApiResult<CommunityModel> onParseJson(String jsonStr) throws Exception {
                // createByMsgWithList is used for a single object here too. The TypeToken, not the
                // method name, decides whether the payload becomes one CommunityModel or a list.
                return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<CommunityModel>>() {
                });
            }
        }.execute();
    }

    /**
     * 活动详情
     * @param activity 活动id
     */
    public static void getHdDetail(final String activity, ApiCallBack<SysActivityModel> callBack) {
        new AsyncTaskWrapper<SysActivityModel>(callBack) {
            @Override
            public ApiResult<SysActivityModel> onParseJson(String jsonStr) throws Exception {
                Logger.e("活动:" + jsonStr);
                // The payload is parsed as one SysActivityModel, the activity record the later
                // activity-comment calls refer to by id.
                return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<SysActivityModel>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                mapPragm.put("action", "getActivity");
                String userId = UserDao.getUserId(); // 用户的id，若没有登录，可传空
                // A blank id is not put in the map at all, so a signed-out user's request has no
                // userId key. token, by contrast, is put unconditionally.
                if(StringUtils.isNotBlank(userId)){
                    mapPragm.put("userId", userId);
                }
                mapPragm.put("activity", activity); // 活动id
                mapPragm.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/SysActivityServlet?", mapPragm);
            }
        }.execute();
    }

    /**
     * 点赞 bbs的点赞
     * @param bbsId 详情id
     */
    public static void addZan(final String bbsId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // appoint is the servlet action for liking a post. The same four fields are sent
                // on every call, and no local like state is kept.
                mapPragm.put("action", "appoint");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("token", UserDao.getUserToken());
                mapPragm.put("bbsId", bbsId);
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserBbsServlet", mapPragm);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * 活动点赞
     */
    public static void hdZan(final String comId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // comAppoint likes an activity comment. The comment id goes under comId, and the
                // request goes to the activity servlet rather than the bbs one.
                mapPragm.put("action", "comAppoint");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("comId", comId);
                mapPragm.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/SysActivityServlet", mapPragm);
            }
        }.execute();
    }

    /**
     * 分享 bbs的分享
     */
    public static void share(final String bbsId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // Uses the same action and URL as addShare below. This variant always puts userId
                // and token, even when they are blank, and sends through OkHttpUtil.
                mapPragm.put("action", "share");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("token", UserDao.getUserToken());
                mapPragm.put("bbsId", bbsId);
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserBbsServlet", mapPragm);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * 获取活动评论列表
     */
    public static void getHDList(final String actId, final int index, final int pageSize, ApiCallBack<List<SysActivityCommentModel>> callBack) {
        new AsyncTaskWrapper<List<SysActivityCommentModel>>(callBack) {
            @Override
            public ApiResult<List<SysActivityCommentModel>> onParseJson(String jsonStr) throws Exception {
                Logger.e("获取评论:" + jsonStr);
                return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<List<SysActivityCommentModel>>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // Lists the comments on one activity, identified by actId, a page at a time.
                mapPragm.put("action", "getComList");
                mapPragm.put("actId", actId); // 活动id
                String userId = UserDao.getUserId(); // 用户的id，若没有登录，可传空
                if(StringUtils.isNotBlank(userId)){
                    mapPragm.put("userId", userId);
                }
                mapPragm.put("token", UserDao.getUserToken());
                // The map holds only strings, so index and pageSize are turned into text by
                // concatenation with "". Page 2 of 10 sends index=2 and pageSize=10.
                mapPragm.put("index", "" + index);
                mapPragm.put("pageSize", "" + pageSize);
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/SysActivityServlet?", mapPragm);
            }
        }.execute();
    }

    /**
     * 根据ID删除Bbs
     *
     */
    public static void removeBBSById(final String bbsId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // The old bbs servlet also uses the action name "remove" for comments (see
                // removeComment). Which record is removed depends on the servlet URL and on
                // whether a commentId is present.
                mapPragm.put("action", "remove");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("bbsId", bbsId);
                mapPragm.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserBbsServlet", mapPragm);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    public static void getCommentList(final int currentPageIndex, final int pageSize, final String bbsId, String userId, ApiCallBack<List<CommentModel>> callBack) {
        new AsyncTaskWrapper<List<CommentModel>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // Only bbsId and paging fields are sent to the comment servlet; the request
                // carries no user credentials.
                mapPragm.put("action", "getBbsList");
                mapPragm.put("bbsId", bbsId);
                // String.valueOf gives the plain decimal text, so page 3 of 20 sends
                // currentPageIndex=3 and pageSize=20.
                mapPragm.put("currentPageIndex", String.valueOf(currentPageIndex));
                mapPragm.put("pageSize", String.valueOf(pageSize));
                Logger.i("bbsId:" + bbsId);
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserCommentServlet", mapPragm);
            }

            @Override
            public ApiResult<List<CommentModel>> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<List<CommentModel>>>() {
                });
            }
        }.execute();
    }

    public static void getArticleList(final int currentPageIndex, final int pageSize, final String articleId, ApiCallBack<List<CommentArticleModel>> callBack) {
        new AsyncTaskWrapper<List<CommentArticleModel>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // userId starts as "" and is replaced only by a non-blank stored id. The key is
                // therefore always present, possibly empty, which differs from getHdDetail where a
                // blank id removes the key.
                String userId = "";
                if (StringUtils.isNotBlank(UserDao.getUserId())) {
                    userId = UserDao.getUserId();
                }
                Map<String, String> mapPragm = new HashMap<String, String>();
                // getArticleList and getHotArticleList build identical maps apart from the action
                // value, so both lists can be paged with the same index and size.
                mapPragm.put("action", "getArticleList");
                mapPragm.put("articleId", articleId);
                mapPragm.put("userId", userId);
                mapPragm.put("currentPageIndex", String.valueOf(currentPageIndex));
                mapPragm.put("pageSize", String.valueOf(pageSize));
                mapPragm.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserCommentServlet", mapPragm);
            }

            @Override
            public ApiResult<List<CommentArticleModel>> onParseJson(String jsonStr) throws Exception {
                Logger.i("jsonStr:" + jsonStr);
                return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<List<CommentArticleModel>>>() {
                });
            }
        }.execute();
    }

    /**
     * 热评列表
     */
    public static void getHotArticleList(final int currentPageIndex, final int pageSize, final String articleId, ApiCallBack<List<CommentArticleModel>> callBack) {
        new AsyncTaskWrapper<List<CommentArticleModel>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Same defaulting as in getArticleList: signed-out users send userId as an empty
                // string instead of omitting it.
                String userId = "";
                if (StringUtils.isNotBlank(UserDao.getUserId())) {
                    userId = UserDao.getUserId();
                }
                Map<String, String> mapPragm = new HashMap<String, String>();
                mapPragm.put("action", "getHotArticleList");
                mapPragm.put("articleId", articleId);
                mapPragm.put("userId", userId);
                mapPragm.put("currentPageIndex", String.valueOf(currentPageIndex));
                mapPragm.put("pageSize", String.valueOf(pageSize));
                mapPragm.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserCommentServlet", mapPragm);
            }

            @Override
            public ApiResult<List<CommentArticleModel>> onParseJson(String jsonStr) throws Exception {
                // Parses to the same model as getArticleList, so callers can render either list
                // with one adapter type.
                Logger.i("jsonStr:" + jsonStr);
                return ApiResult.createByMsgWithList(jsonStr, new TypeToken<Msg<List<CommentArticleModel>>>() {
                });
            }
        }.execute();
    }

    /**
     * 添加评论
     *
     * @param toUserId 被回复用户id，可为空
     */
    public static void addComment(final String bbsId, final String content,final String toUserId,final String type, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // create posts a comment on a post. type is put even when null, while toUserId is
                // added only when replying to someone.
                mapPragm.put("action", "create");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("bbsId", bbsId);
                mapPragm.put("token", UserDao.getUserToken());
                mapPragm.put("content", content);
                mapPragm.put("type", type);
                // A blank toUserId means a top-level comment, and the request then carries no
                // toUserId key at all.
                if(StringUtils.isNotBlank(toUserId)){
                    mapPragm.put("toUserId", toUserId);
                }
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserCommentServlet", mapPragm);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("评论成功:" + jsonStr);
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * 根据Id删除Bbs评论的评论
     */
    public static void removeComment(final String commentId, final String bbsId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // Both commentId and bbsId are sent, so the server gets the parent post alongside
                // the comment being removed.
                mapPragm.put("action", "remove");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("commentId", commentId);
                mapPragm.put("bbsId", bbsId);
                mapPragm.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserCommentServlet", mapPragm);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * 根据Id删除活动评论
     */
    public static void removeHdPinglun(final String comId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // Only the action and comId are sent; neither userId nor token is included in this
                // request.
                mapPragm.put("action", "removeOwnActCom");
                mapPragm.put("comId", comId);
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/SysActivityServlet", mapPragm);
            }
        }.execute();
    }

    public static void hdPinglun(final String actId, final String content,final String toUserId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }

            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // createComment posts on an activity. toUserId follows the same rule as in
                // addComment: present only when non-blank.
                mapPragm.put("action", "createComment");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("actId", actId);
                mapPragm.put("content", content);
                if(StringUtils.isNotBlank(toUserId)){
                    mapPragm.put("toUserId", toUserId);
                }
                mapPragm.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/SysActivityServlet", mapPragm);
            }
        }.execute();
    }

    /**
     * 举报
     */
    public static void accusationUser(final String toUserId, final String type, final String objId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // Sent to the customer servlet. The target user, the reported object's id and its
                // kind (type) travel together with the reporter's userId and token.
                mapPragm.put("action", "accusation");
                mapPragm.put("userId", UserDao.getUserId());
                mapPragm.put("toUserId", toUserId);
                mapPragm.put("objId", objId);
                mapPragm.put("type", type);
                mapPragm.put("token", UserDao.getUserToken());
                return OkHttpUtil.postSync("http://app.community-host.example/servlet/UserCustomerServlet", mapPragm);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    // 分享 bbs的分享
// 添加分享
    public static void addShare(final String bbsId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                Map<String, String> mapPragm = new HashMap<String, String>();
                // Same action as share(), but the credentials below are optional, so a share can
                // be recorded with neither userId nor token.
                mapPragm.put("action", "share");
                mapPragm.put("bbsId", bbsId);
                // userId and token are each added only when non-blank, so a signed-out share sends
                // just action and bbsId.
                if (StringUtils.isNotBlank(UserDao.getUserId()))
                    mapPragm.put("userId", UserDao.getUserId());
                if (StringUtils.isNotBlank(UserDao.getUserToken()))
                    mapPragm.put("token", UserDao.getUserToken());
                // This request goes through BaseHttpUtil.postBaseHttpURLConnection rather than
                // OkHttpUtil, and receives the same URL and map shape.
                return BaseHttpUtil.postBaseHttpURLConnection("http://app.community-host.example/servlet/UserBbsServlet", mapPragm);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStr(jsonStr);
            }
        }.execute();
    }

    /**
     * 把文件转成流
     *
     * @param fileName 文件路径
     * @return byte[]，读取失败时为null
     */
    public static byte[] FileToByteArray(String fileName) {
        // Returns the whole file as one array, or null when opening or reading throws IOException.
        // The caller in this class treats null as "skip this file".
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileName));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies through a 1024-byte buffer. Each pass writes exactly the count that read
            // returned, so a 2500-byte file could go in as 1024, 1024 and 452 bytes before read
            // returns -1 at end of stream.
            byte[] temp = new byte[1024];
            int size = 0;
            while ((size = bis.read(temp)) != -1) {
                bos.write(temp, 0, size);
            }
            bis.close();
            // toByteArray returns an array sized to the bytes written, so its length equals the
            // number of bytes read from the file.
            return bos.toByteArray();
        } catch (IOException e) {
            // The exception is printed and not rethrown; execution falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取社区轮播
     */
    public static void getCommunityShufflingImg(final String cyty, ApiCallBack<List<ShufflingImgBean>> callBack) {
        new AsyncTaskWrapper<List<ShufflingImgBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // The city argument is appended as given after city=. A value "X" requests
                // /discovery/discoveryHomePageBannerList?city=X under the shared base path.
                String url = "/discovery/discoveryHomePageBannerList?city=" + cyty ;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<ShufflingImgBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("专题轮播图jsonStr:" + jsonStr);
                // createByMsgWithListNew is the parser paired with every path-based endpoint in
                // this class, whether the payload is a list or a single bean.
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<ShufflingImgBean>>>() {});
            }
        }.execute();
    }

    /**
     * 获取活动列表
     */
    public static void getActivityList(final String info, ApiCallBack<List<ActivityListBean>> callBack) {
        new AsyncTaskWrapper<List<ActivityListBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // info must already be a complete query string because it follows the "?"
                // directly. For example, "city=X&pageIndex=1" requests
                // /activity/group/homeList?city=X&pageIndex=1.
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + "/activity/group/homeList?" + info);
            }

            @Override
            public ApiResult<List<ActivityListBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("活动列表页:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<ActivityListBean>>>() {});
            }
        }.execute();
    }

    /**
     * 活动列表页顶部轮播图
     */
    public static void getShufflingImg(final String cyty, ApiCallBack<List<ShufflingImgBean>> callBack) {
        new AsyncTaskWrapper<List<ShufflingImgBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Uses the same parser and bean as getCommunityShufflingImg but the activity
                // top-ad path, so both carousels can share display code.
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + "/activity/group/topAd?city=" + cyty);
            }

            @Override
            public ApiResult<List<ShufflingImgBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("专题轮播图jsonStr:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<ShufflingImgBean>>>() {});
            }
        }.execute();
    }

    /**
     * 获取活动详情
     */
    public static void getDetail(final String id, ApiCallBack<ActivityListBean> callBack) {
        new AsyncTaskWrapper<ActivityListBean>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String customerId = UserDao.getUserId();
                // customerId is the signed-in user's id read at request time, and it is
                // concatenated whatever UserDao returns. The reply is parsed as one
                // ActivityListBean.
                String url = "/activity/group/detail?id=" + id + "&customerId=" + customerId ;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<ActivityListBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("活动详情jsonStr:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ActivityListBean>>() {});
            }
        }.execute();
    }

    /**
     * 获取活动分享信息
     */
    public static void getShare(final String id, ApiCallBack<ShareBean> callBack) {
        new AsyncTaskWrapper<ShareBean>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Only the activity id is sent; share information is requested without any user
                // identity.
                String url = "/activity/group/share?id=" + id ;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<ShareBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("活动详情jsonStr:" + jsonStr);
                // The reply becomes a ShareBean, the same bean getCircleShare returns for posts
                // and talks.
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ShareBean>>() {});
            }
        }.execute();
    }

    /**
     * 确认报名页
     */
    public static void getActivityApply(final String id, ApiCallBack<ActivityListBean> callBack) {
        new AsyncTaskWrapper<ActivityListBean>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Loads the sign-up confirmation page for one activity. The reply reuses
                // ActivityListBean rather than a dedicated bean.
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + "/activity/group/signup?id=" + id);
            }

            @Override
            public ApiResult<ActivityListBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("确认报名页:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ActivityListBean>>() {});
            }
        }.execute();
    }

    /**
     * 活动提交报名
     */
    public static void submit(final String id, final String userName,final String mobile,final String identity,
                              final String email, ApiCallBack<ActivityListBean> callBack) {
        new AsyncTaskWrapper<ActivityListBean>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // The activity and the signed-in user go in the query string. The personal fields
                // go in the body through postSyncJson.
                String url = "/activity/group/submit?customerId=" + UserDao.getUserId() + "&id=" + id ;
                String submitUrl = "http://api.community-host.example/cactus" + url;
                Map<String, String> mapPragm = new HashMap<String, String>();
                // Each personal field is included only when non-blank, so an empty email leaves
                // the key out rather than sending "". Note the body key is username in lower case.
                if(StringUtils.isNotBlank(userName)){mapPragm.put("username", userName);}
                if(StringUtils.isNotBlank(mobile)){mapPragm.put("mobile", mobile);}
                if(StringUtils.isNotBlank(identity)){mapPragm.put("identity", identity);}
                if(StringUtils.isNotBlank(email)){mapPragm.put("email", email);}
                return OkHttpUtil.postSyncJson(submitUrl, mapPragm);
            }

            @Override
            public ApiResult<ActivityListBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("活动提交报名jsonStr:" + jsonStr);
                // The reply of a sign-up is parsed into ActivityListBean, the same type as the
                // detail and success calls.
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ActivityListBean>>() {});
            }
        }.execute();
    }

    /**
     * 支付宝支付
     * @param orderId 订单号	String
     */
    public static void aliPay(final String orderId, ApiCallBack<ActivityPayBean> callBack) {
        new AsyncTaskWrapper<ActivityPayBean>(callBack) {
            @Override
            public ApiResult<ActivityPayBean> onParseJson(String jsonStr) throws Exception {
                Logger.i("支付宝:" + jsonStr);
                // Reads the payment reply into an ActivityPayBean, the same type weChatPay
                // returns.
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ActivityPayBean>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String url = "http://api.community-host.example/cactus" + "/activity/group/payment/aliapp";
                Map<String, String> map = new HashMap<String, String>();
                // The orderId argument is sent under the key paymentNo, with the current user as
                // customerId.
                map.put("paymentNo", orderId);
                map.put("customerId", userId);
                return OkHttpUtil.postSync(url, map);
            }
        }.execute();
    }

    /**
     * 微信支付
     * @param orderId 订单号	String
     */
    public static void weChatPay(final String orderId, ApiCallBack<ActivityPayBean> callBack) {
        new AsyncTaskWrapper<ActivityPayBean>(callBack) {
            @Override
            public ApiResult<ActivityPayBean> onParseJson(String jsonStr) throws Exception {
                // Same parsing as aliPay; only the log tag differs.
                Logger.i("微信:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ActivityPayBean>>() {
                });
            }

            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String url = "http://api.community-host.example/cactus" + "/activity/group/payment/wxapp";
                Map<String, String> map = new HashMap<String, String>();
                // This map is built exactly as in aliPay; the two payment requests differ only in
                // the endpoint path.
                map.put("paymentNo", orderId);
                map.put("customerId", userId);
                return OkHttpUtil.postSync(url, map);
            }
        }.execute();
    }

    /**
     * 支付成功
     * @param id			String	活动id
     * @param paymentNo		String	支付id
     */
    public static void getPaySuccess(final String id,final String paymentNo, ApiCallBack<ActivityListBean> callBack) {
        new AsyncTaskWrapper<ActivityListBean>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String customerId = UserDao.getUserId();
                // All three identifiers go in the query. For example, id=5, user 42 and payment P1
                // give /activity/group/success?id=5&customerId=42&paymentNo=P1.
                String url = "/activity/group/success?id=" + id + "&customerId=" + customerId
                        + "&paymentNo=" + paymentNo;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<ActivityListBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("支付成功jsonStr:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ActivityListBean>>() {});
            }
        }.execute();
    }

    /**
     * 获取社区首页的头部数据
     */
    public static void getCommunityHeader(final String userId, ApiCallBack<CommunityBean> callBack) {
        new AsyncTaskWrapper<CommunityBean>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // The userId here comes from the caller, not from UserDao, so the header is
                // requested for whichever id the caller passes.
                String url = "/discovery/discoveryHomepageForNewVersion?userId=" + userId;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<CommunityBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("社区首页数据接口:" + jsonStr);
                // The reply is one CommunityBean holding the header data, not a list.
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<CommunityBean>>() {});
            }
        }.execute();
    }

    /**
     * 社区首页精选推荐
     */
    public static void getCommunityList(int index, ApiCallBack<List<CommunityListBean>> callBack) {
        new AsyncTaskWrapper<List<CommunityListBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Only the page number is sent; no user identity is attached to the recommended
                // list.
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + "/bbs/recommendBbs?pageIndex=" + index);
            }

            @Override
            public ApiResult<List<CommunityListBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("社区首页精选推荐:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<CommunityListBean>>>() {});
            }
        }.execute();
    }

    /**
     * 获取圈子内容列表
     */
    public static void getCircleContentList(int index, final String id, ApiCallBack<List<CircleListBean>> callBack) {
        new AsyncTaskWrapper<List<CircleListBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                // For example, circle 5, user 42 and page 2 give
                // /bbs/getBbsListByCircle?circle=5&userId=42&pageIndex=2.
                String url = "/bbs/getBbsListByCircle?circle=" + id + "&userId=" + userId + "&pageIndex=" + index;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<CircleListBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("社区圈子列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<CircleListBean>>>() {});
            }
        }.execute();
    }

    /**
     * 获取帖子或者讨论详情
     * @param type 0bbs的详情; 1talk的详情
     * @param id 帖子或者讨论的id
     */
    public static void getCircleDetail(final int type, final String id, ApiCallBack<CircleDetailBean> callBack) {
        new AsyncTaskWrapper<CircleDetailBean>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String url = "";
                // type selects both the path and the name of the id parameter. 0 uses bbsId on
                // /bbs/getBbsInfo, and 1 uses talkId on /talk/getTalkInfo.
                if(type == 0) {
                    // 帖子
                    url = "/bbs/getBbsInfo?bbsId=" + id + "&userId=" + userId;
                } else if(type == 1) {
                    // talk
                    url = "/talk/getTalkInfo?talkId=" + id + "&userId=" + userId;
                }
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<CircleDetailBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子或者讨论详情:" + jsonStr);
                // Posts and talks share one detail bean, so callers do not branch on type when
                // reading the result.
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<CircleDetailBean>>() {});
            }
        }.execute();
    }

    /**
     * 帖子或者TALK举报
     * @param type 0bbs; 1talk
     * @param id 帖子的id
     */
    public static void getCircleReport(final int type, final String id, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "";
                // Follows the same 0/1 split as getCircleDetail, and this request also carries the
                // user's token because a report is a write.
                if(type == 0) {
                    url = "/bbs/bbsReport?bbsId=" + id + "&userId=" + userId + "&token=" + token;
                } else if(type == 1) {
                    url = "/talk/talkReport?talkId=" + id + "&userId=" + userId + "&token=" + token;
                }
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子或者讨论 举报:" + jsonStr);
                // createBySimpleMsgStrNew is the status-only counterpart of createByMsgWithListNew
                // for the path-based endpoints.
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 获取帖子或者讨论 分享信息
     * @param type 0bbs的详情; 1talk的详情
     * @param id 帖子或者讨论的id
     */
    public static void getCircleShare(final int type, final String id, ApiCallBack<ShareBean> callBack) {
        new AsyncTaskWrapper<ShareBean>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String url = "";
                // The share-info request carries only the item id, under bbsId or talkId as type
                // dictates.
                if(type == 0) {
                    // bbs
                    url = "/bbs/bbsShareInfo?bbsId=" + id;
                } else if(type == 1) {
                    // talk
                    url = "/talk/talkShareInfo?talkId=" + id;
                }
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<ShareBean> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子或者讨论 分享信息:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<ShareBean>>() {});
            }
        }.execute();
    }

    /**
     * 获取帖子或者讨论 分享上报
     * @param type 0bbs的详情; 1talk的详情
     * @param id 帖子或者讨论的id
     */
    public static void getCircleShareReport(final int type, final String id, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "";
                // The share-log path carries only the item id, under the parameter name that
                // matches type.
                if(type == 0) {
                    // bbs
                    url = "/bbs/bbsShareLog?bbsId=" + id;
                } else if(type == 1) {
                    // talk
                    url = "/talk/talkShareLog?talkId=" + id;
                }
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子或者讨论 分享上报:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 帖子或者TALK点赞
     * @param type 0bbs; 1talk
     * @param id 帖子的id
     */
    public static void getCirclePraise(final int type, final String id, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "";
                if(type == 0) {
                    // Liking uses bbsAppoint or talkAppoint with the same query fields as the
                    // report and collect calls.
                    url = "/bbs/bbsAppoint?bbsId=" + id + "&userId=" + userId + "&token=" + token;
                } else if(type == 1) {
                    url = "/talk/talkAppoint?talkId=" + id + "&userId=" + userId + "&token=" + token;
                }
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子或者讨论 点赞:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 帖子或者TALK收藏
     * @param type 0bbs; 1talk
     * @param id 帖子的id
     */
    public static void getCircleCollect(final int type, final String id, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "";
                // Collect and cancel use parallel paths (bbsCollect/cancelBbsCollect,
                // talkCollect/cancelTalkCollect) with identical query fields. Toggling a favourite
                // means choosing which of the two methods to call.
                if(type == 0) {
                    url = "/bbs/bbsCollect?bbsId=" + id + "&userId=" + userId + "&token=" + token;
                } else if(type == 1) {
                    url = "/talk/talkCollect?talkId=" + id + "&userId=" + userId + "&token=" + token;
                }
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子或者讨论 收藏:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 帖子或者TALK取消收藏
     * @param type 0bbs; 1talk
     * @param id 帖子的id
     */
    public static void getCircleCancleCollect(final int type, final String id, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "";
                if(type == 0) {
                    // The mirror of getCircleCollect: same type split and query fields, different
                    // path.
                    url = "/bbs/cancelBbsCollect?bbsId=" + id + "&userId=" + userId + "&token=" + token;
                } else if(type == 1) {
                    url = "/talk/cancelTalkCollect?talkId=" + id + "&userId=" + userId + "&token=" + token;
                }
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子或者讨论 取消收藏:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 订阅用户
     * @param theSubscriberId 被订阅用户id
     */
    public static void getSubscribe(final String theSubscriberId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String subscriberId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // The signed-in user is the subscriber and the argument is the user being
                // followed. getCancleSubscribe sends the identical query to the cancel path.
                String url = "/subscribe/subscribeCustomer?subscriberId=" + subscriberId + "&theSubscriberId=" + theSubscriberId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("订阅用户:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 取消订阅用户
     * @param theSubscriberId 被订阅用户id
     */
    public static void getCancleSubscribe(final String theSubscriberId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String subscriberId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // Only the path differs from getSubscribe, so both calls name the pair of users
                // the same way.
                String url = "/subscribe/cancelSubscribeCustomer?subscriberId=" + subscriberId + "&theSubscriberId=" + theSubscriberId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("取消订阅用户:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 评论列表页
     * @param type 0帖子；1讨论
     */
    public static void getCircleCommentList(int index, final String id, final int type, ApiCallBack<List<CircleCommentBean>> callBack) {
        new AsyncTaskWrapper<List<CircleCommentBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                // The kind of item travels as a type number in the query rather than choosing the
                // path, so posts and talks share one endpoint. For example, id=7, type 1, page 1
                // gives ?id=7&userId=...&pageIndex=1&type=1.
                String url = "/comment/getCommentList?id=" + id + "&userId=" + userId + "&pageIndex=" + index + "&type=" + type;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<CircleCommentBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("评论列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<CircleCommentBean>>>() {});
            }
        }.execute();
    }

    /**
     * 评论举报
     * @param commentId  评论id
     * @param type 评论类型 0帖子；1讨论
     */
    public static void getCommentReport(final int type, final String commentId, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // Each comment call (report, praise, delete) sends the same four query fields:
                // comment id, type, token and userId.
                String url = "/comment/reportComment?id=" + commentId + "&type=" + type + "&token=" + token + "&userId=" + userId;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("评论举报:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 发布评论
     */
    public static void getPostComment(final Map<String, String> param, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Only the token is put in the URL. Everything else about the comment must already
                // be in param, which is passed unchanged to postSyncJson.
                String token = UserDao.getUserToken();
                String url = "/comment/createComment?token=" + token;
                return OkHttpUtil.postSyncJson("http://api.community-host.example/cactus" + url, param);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("评论发布:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 评论点赞
     * @param type 评论类型 0帖子；1讨论
     */
    public static void getCommentpraise(final String id, final int type, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // Same query as getCommentReport, sent to the appointComment path.
                String url = "/comment/appointComment?id=" + id + "&type=" + type + "&token=" + token + "&userId=" + userId;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("评论点赞:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 评论删除
     * @param id 评论id
     * @param type 评论类型 0帖子；1讨论
     */
    public static void getCommentDelete(final String id, final int type, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // Same query again, on the delComment path. The reply is status-only, so the
                // caller has to drop the comment from its own list.
                String url = "/comment/delComment?id=" + id + "&type=" + type + "&token=" + token + "&userId=" + userId;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("评论删除:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 帖子或者TALK删除
     * @param type 0bbs; 1talk
     * @param id 帖子的id
     */
    public static void getCircleDelete(final int type, final String id, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                String url = "";
                if(type == 0) {
                    // Deletion follows the same 0/1 path split as the other post and talk calls
                    // and sends the owner's userId and token.
                    url = "/bbs/delBbs?bbsId=" + id + "&userId=" + userId + "&token=" + token;
                } else if(type == 1) {
                    url = "/talk/delTalk?talkId=" + id + "&userId=" + userId + "&token=" + token;
                }
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子或者讨论 删除:" + jsonStr);
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 获取社区订阅列表
     */
    public static void getSubscribeList(int index, ApiCallBack<List<CircleListBean>> callBack) {
        new AsyncTaskWrapper<List<CircleListBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // Lists posts for the signed-in user's subscriptions, a page at a time. userId and
                // token are read from UserDao at request time.
                String url = "/bbs/getBbsListByUser?userId=" + userId + "&pageIndex=" + index + "&token=" + token;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<CircleListBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("社区订阅列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<CircleListBean>>>() {});
            }
        }.execute();
    }

    /**
     * 获取话题top30列表
     */
    public static void getTopList(int index, ApiCallBack<List<TopThirthBean>> callBack) {
        new AsyncTaskWrapper<List<TopThirthBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                // Only pageIndex is sent; no user fields go out with this request.
                String url = "/bbsTopic/topHotTopics?pageIndex=" + index;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<TopThirthBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("Top30列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<TopThirthBean>>>() {});
            }
        }.execute();
    }

    /**
     * 已收藏的 帖子列表
     */
    public static void getPostList(int index, ApiCallBack<List<CollectPostedBean>> callBack) {
        new AsyncTaskWrapper<List<CollectPostedBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // Lists the signed-in user's collected posts, with userId and token read at
                // request time.
                String url = "/bbs/getCollectBbsListByUser?pageIndex=" + index + "&userId=" + userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<CollectPostedBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("帖子收藏列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<CollectPostedBean>>>() {});
            }
        }.execute();
    }


    /**
     * 搜索页 模糊搜索帖子列表
     */
    public static void getArticleSearchList(final int index, final String value, ApiCallBack<List<CircleListBean>> callBack) {
        new AsyncTaskWrapper<List<CircleListBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                // value is appended unchanged after value=. getRelateUserSearchList uses the same
                // pattern with an added type field.
                String url = "/bbs/bbsSearch?pageIndex=" + index + "&userId=" + userId + "&value=" + value;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<CircleListBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("搜索文章列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<CircleListBean>>>() {});
            }
        }.execute();
    }

    /**
     * 搜索页：模糊搜索相关用户
     */
    public static void getRelateUserSearchList(int index, final int type, final String value, ApiCallBack<List<RelateUserBean>> callBack) {
        new AsyncTaskWrapper<List<RelateUserBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                // The user search adds type to the query alongside the paging, user and value
                // fields.
                String url = "/customer/searchCustomer?pageIndex=" + index + "&userId=" + userId
                        + "&value=" + value + "&type=" + type;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<RelateUserBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("搜索相关用户列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<RelateUserBean>>>() {});
            }
        }.execute();
    }

    /**
     * 用户未读信息列表
     */
    public static void getUserUnReadMessageList(int index, int informationType, ApiCallBack<List<UserUnReadMessageBean>> callBack) {
        new AsyncTaskWrapper<List<UserUnReadMessageBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                String token = UserDao.getUserToken();
                // The page goes out as currentPageIndex and the user as customerId, the names this
                // endpoint uses instead of pageIndex and userId.
                String url = "/information/informationList/yjs?currentPageIndex=" + index + "&customerId=" + userId
                        + "&informationType=" + informationType  + "&token=" + token;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<UserUnReadMessageBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("用户未读消息列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<UserUnReadMessageBean>>>() {});
            }
        }.execute();
    }

    /**
     * 我的发布
     */
    public static void getMyPublishList(int index, String userId, ApiCallBack<List<CollectPostedBean>> callBack) {
        new AsyncTaskWrapper<List<CollectPostedBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String token = UserDao.getUserToken();
                // The userId comes from the caller while the token is always the signed-in user's,
                // so one user's token accompanies whatever id is passed.
                String url = "/bbs/getBbsListByUserItself?pageIndex=" + index + "&userId=" + userId + "&token=" + token;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<CollectPostedBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("我的发布:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<CollectPostedBean>>>() {});
            }
        }.execute();
    }

    /**
     * 发布帖子 或者 发布讨论
     */
    public static void publish(final int publishType, final Map<String, String> param, final List<String> filePaths, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // publishType 0 targets createBbs and 1 targets createTalk. The chosen path ends
                // in "token=", which is why the token is appended right after it.
                String url = "";
                if(publishType == 0) {
                    url = "/bbs/createBbs?token=";
                } else if(publishType == 1) {
                    url = "/talk/createTalk?token=";
                }
                String bbsUrl = "http://api.community-host.example/cactus" + url + UserDao.getUserToken();
                // Unlike publishArtical, files stay on disk and are passed as File objects. The
                // compressed copies must therefore still exist when postSyncFilesForm runs, which
                // is why the temp directory is cleared only after it returns.
                List<File> uploadFiles = new ArrayList<File>();
                for (String filePath :  filePaths) {
                    File sourceFile = new File(filePath);
                    // Same 512000-byte cut-off as publishArtical. A 1 MB image is uploaded as its
                    // compressed copy, while a 300 KB one is uploaded from its original path.
                    if(sourceFile.length() > 500 * 1024) {
                        // 创建该目录
                        File file = new File(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String imageTempPath = AppConfig.SDFILE_IMAGE_TEMP_PATH + sourceFile.getName();
                        // On compression failure the image is omitted from uploadFiles and the
                        // upload goes ahead with the remaining files.
                        if(ImageUtils.compressImageAndSaveToFile(filePath, new File(imageTempPath), 150)) {
                            uploadFiles.add(new File(imageTempPath));
                        }
                    } else {
                        uploadFiles.add(sourceFile);
                    }
                }
                // publishType is also passed to postSyncFilesForm, which receives 0 or 1 from this
                // method and 2 from writeHomework.
                String jsonStr = OkHttpUtil.postSyncFilesForm(bbsUrl, publishType, param, uploadFiles);
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    FileUtil.clearFileWithPath(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                }
                return jsonStr;
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 搜索页 话题模糊搜索帖子列表
     */
    public static void getTopticList(int index, final String value, ApiCallBack<List<CircleListBean>> callBack) {
        new AsyncTaskWrapper<List<CircleListBean>>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String userId = UserDao.getUserId();
                // The topic text is sent under content rather than value, unlike
                // getArticleSearchList.
                String url = "/bbs/topicOfConversationBbs?pageIndex=" + index + "&userId=" + userId + "&content=" + value;
                return OkHttpUtil.getSync("http://api.community-host.example/cactus" + url);
            }

            @Override
            public ApiResult<List<CircleListBean>> onParseJson(String jsonStr) throws Exception {
                Logger.e("社区话题帖子列表:" + jsonStr);
                return ApiResult.createByMsgWithListNew(jsonStr, new TypeToken<Msg<List<CircleListBean>>>() {});
            }
        }.execute();
    }

    /**
     * 学习中心  提交课后作业
     */
    public static void writeHomework(final Map<String, String> param, final int help, final List<String> filePaths, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // customerId, token and the help flag go in the query. The param map and files are
                // passed to postSyncFilesForm.
                String url = "/learning/doAssignment?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()
                        + "&help=" + help;
                String bbsUrl = "http://api.community-host.example/cactus" + url;
                List<File> uploadFiles = new ArrayList<File>();
                for (String filePath :  filePaths) {
                    File sourceFile = new File(filePath);
                    // The same size cut-off and compression step as publish, so large homework
                    // photos are shrunk before upload.
                    if(sourceFile.length() > 500 * 1024) {
                        // 创建该目录
                        File file = new File(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String imageTempPath = AppConfig.SDFILE_IMAGE_TEMP_PATH + sourceFile.getName();
                        if(ImageUtils.compressImageAndSaveToFile(filePath, new File(imageTempPath), 150)) {
                            uploadFiles.add(new File(imageTempPath));
                        }
                    } else {
                        uploadFiles.add(sourceFile);
                    }
                }
                // The form type 2 passed here distinguishes this request from the 0 and 1 that
                // publish passes.
                String jsonStr = OkHttpUtil.postSyncFilesForm(bbsUrl, 2, param, uploadFiles);
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    FileUtil.clearFileWithPath(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                }
                return jsonStr;
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 课程评价内容提交
     */
    public static void submitEvaluateScore(final Map<String, String> param, final List<String> filePaths, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // Only content passes through MainPageTask.encode; trainClassId and scores are
                // inserted as they are. The param map is not posted, because
                // postSyncFilesFormAppraise receives only the URL and files, so every field the
                // server needs must be in this query.
                String url = "/train/submitEvaluateScore?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()
                        + "&trainClassId=" + param.get("trainClassId") + "&content=" + MainPageTask.encode(param.get("content")) + "&scores=" + param.get("scores");
                String bbsUrl = "http://api.community-host.example/cactus" + url;
                List<File> uploadFiles = new ArrayList<File>();
                for (String filePath :  filePaths) {
                    File sourceFile = new File(filePath);
                    if(sourceFile.length() > 500 * 1024) {
                        // 创建该目录
                        File file = new File(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String imageTempPath = AppConfig.SDFILE_IMAGE_TEMP_PATH + sourceFile.getName();
                        // Compressed copies land in the shared temp directory, which is cleared
                        // once the upload returns.
                        if(ImageUtils.compressImageAndSaveToFile(filePath, new File(imageTempPath), 150)) {
                            uploadFiles.add(new File(imageTempPath));
                        }
                    } else {
                        uploadFiles.add(sourceFile);
                    }
                }
                String jsonStr = OkHttpUtil.postSyncFilesFormAppraise(bbsUrl, uploadFiles);
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    FileUtil.clearFileWithPath(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                }
                return jsonStr;
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 提交实名认证信息
     */
    public static void submitWriteOffCode(final String idCardName, final String idCardNumber, final List<String> filePaths, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // The name and number go in the query. The image files follow the same
                // compress-if-large path as the other uploads.
                String url = "/customer/submitCertification?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()
                        + "&idCardName=" + idCardName + "&idCardNumber=" + idCardNumber;
                String bbsUrl = "http://api.community-host.example/cactus" + url;
                List<File> uploadFiles = new ArrayList<File>();
                for (String filePath :  filePaths) {
                    File sourceFile = new File(filePath);
                    if(sourceFile.length() > 500 * 1024) {
                        // 创建该目录
                        File file = new File(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String imageTempPath = AppConfig.SDFILE_IMAGE_TEMP_PATH + sourceFile.getName();
                        if(ImageUtils.compressImageAndSaveToFile(filePath, new File(imageTempPath), 150)) {
                            uploadFiles.add(new File(imageTempPath));
                        }
                    } else {
                        uploadFiles.add(sourceFile);
                    }
                }
                // postSyncFilesFormAppraise is given only the URL and the files; the text fields
                // already sit in the query string.
                String jsonStr = OkHttpUtil.postSyncFilesFormAppraise(bbsUrl, uploadFiles);
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    FileUtil.clearFileWithPath(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                }
                return jsonStr;
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 素材提交
     */
    public static void submitSourceImage(final String title, final String keyword, final String copyright, final String category,
                                         final String integral, final List<String> filePaths, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                String url = "/material/image/upload?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()
                        + "&title=" + MainPageTask.encode(title) + "&keyword=" + MainPageTask.encode(keyword) + "&copyright=" + copyright + "&category=" + category
                        + "&integral=" + integral;
                String bbsUrl = "http://api.community-host.example/cactus" + url;
                List<File> uploadFiles = new ArrayList<File>();
                // No compression step here: every path is added at its original size, whatever its
                // length.
                for (String filePath :  filePaths) {
                    File sourceFile = new File(filePath);
                    uploadFiles.add(sourceFile);
                }
                String jsonStr = OkHttpUtil.postSyncFilesFormAppraise(bbsUrl, uploadFiles);
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    FileUtil.clearFileWithPath(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                }
                return jsonStr;
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }

    /**
     * 素材图片举报
     */
    public static void submitReport(final Map<String, Object> param, final List<String> filePaths, ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                // String.valueOf on a missing key returns the text "null", so an absent weixin
                // entry is sent as weixin=null.
                String url = "/material/image/report?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken()
                        + "&imageId=" + String.valueOf(param.get("imageId")) + "&type=" + String.valueOf(param.get("type"))
                        + "&weixin=" + String.valueOf(param.get("weixin")) + "&reason=" + String.valueOf(param.get("reason"));
                String bbsUrl = "http://api.community-host.example/cactus" + url;
                List<File> uploadFiles = new ArrayList<File>();
                // Report attachments, like material uploads, are sent at their original size
                // without the 512000-byte check.
                for (String filePath :  filePaths) {
                    File sourceFile = new File(filePath);
                    uploadFiles.add(sourceFile);
                }
                String jsonStr = OkHttpUtil.postSyncFilesFormAppraise(bbsUrl, uploadFiles);
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    FileUtil.clearFileWithPath(AppConfig.SDFILE_IMAGE_TEMP_PATH);
                }
                return jsonStr;
            }

            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return ApiResult.createBySimpleMsgStrNew(jsonStr);
            }
        }.execute();
    }


    public static void get(ApiCallBack<Msg> callBack) {
        new AsyncTaskWrapper<Msg>(callBack) {
            @Override
            public String onGetData() throws MyException {
                return null;
            }
            @Override
            public ApiResult<Msg> onParseJson(String jsonStr) throws Exception {
                return null;
            }
        }.execute();
    }
}
