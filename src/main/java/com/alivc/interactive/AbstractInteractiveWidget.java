/*
 * Declares, without implementing, the setup, token-refresh and release steps that concrete
 * interactive widgets add to the widget interface.
 */
package com.alivc.interactive;

import com.alivc.AlivcCommonError;
import com.alivc.auth.AuthToken;
import com.alivc.live.base.IAlivcCallback;

/**
 * 互动组件抽象类
 */
public abstract class AbstractInteractiveWidget implements IAlivcInteractiveWidget {
    public abstract void init(String appId,String userId, String nickName, String avatar, String otherMessage);
    /**
     * The result or failure arrives through the callback rather than as a return value.
     */
    public abstract void refreshToken(IAlivcCallback<AuthToken, AlivcCommonError> callback);//用于请求互动聊天服务的token
    public abstract void release();


}
