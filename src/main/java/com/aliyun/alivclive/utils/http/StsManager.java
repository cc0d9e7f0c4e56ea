/*
 * Keeps one process-wide AlivcSts credential object and refreshes it from a server call.
 * refreshToken asks MainPageTask for credentials, copies the four fields of the returned bean into
 * the reused AlivcSts, and then posts the listener call through UiHandler. isStsValid and
 * getAlivcSts read that same object, so they see null and false until the first successful
 * refresh.
 */
package com.aliyun.alivclive.utils.http;

import android.util.Log;

import com.alivc.auth.AlivcSts;
import com.aliyun.alivclive.listener.TokenRefreshListener;
import com.aliyun.alivclive.utils.UiHandler;
import com.telderex.life.bean.LiveStsBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.Logger;

public class StsManager {

    private static StsManager instance;

    private String token;

    private String userId;

    private AlivcSts alivcSts;

    private StsManager(){
    }

    public static StsManager getInstance() {
        // Locks on every call, so only one instance is created even when several threads ask for
        // it first at the same time.
        synchronized (StsManager.class){
            if (null==instance){
                instance=new StsManager();
            }
        }
        return instance;
    }

    public void setToken(String token){
        this.token = token;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }


    public void refreshToken(final TokenRefreshListener listener) {
        MainPageTask.getStsAuth(new ApiCallBack2() {
            @Override
            public void onMsgSuccess(Object ret) {
                // Success is routed through applyStsBean, which is the only path that reaches the
                // listener; failure and finish just defer to the base callback.
                applyStsBean((LiveStsBean)ret);
            }

            @Override
            public void onMsgFailure(String code, String msg) {
                super.onMsgFailure(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            public void applyStsBean(LiveStsBean liveStsBean) {
                super.onMsgSuccess(liveStsBean);
                // A null bean leaves the stored credentials untouched, and the listener is not
                // called.
                if (liveStsBean != null) {
                    try {
                        // The same AlivcSts is reused across refreshes, so anyone holding the
                        // earlier reference sees the new values too.
                        if (alivcSts == null) {
                            alivcSts = new AlivcSts();
                        }
                        alivcSts.setStsAccessKey(liveStsBean.getAccessKeyId());
                        alivcSts.setStsSecretKey(liveStsBean.getAccessKeySecret());
                        alivcSts.setStsExpireTime(liveStsBean.getExpiration());
                        alivcSts.setStsSecurityToken(liveStsBean.getSecurityToken());
                        // The listener runs later through UiHandler, after all four fields have
                        // been set.
                        UiHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onTokenRefresh(alivcSts);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while filling in the credentials is only logged, and the
                        // listener is then skipped.
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    /**
     * 判断StsToken是否有效
     * @return
     */
    public boolean isStsValid() {
        if (alivcSts != null) {
            // Valid only when the auth reports valid and its token has not expired.
            return alivcSts.isAuthValid() && ! alivcSts.isAuthTokenExpired();
        }
        return false;
    }

    public AlivcSts getAlivcSts() {
        return alivcSts;
    }
}
