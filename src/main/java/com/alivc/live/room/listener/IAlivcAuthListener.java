package com.alivc.live.room.listener;

import com.alivc.DoNotProguard;
import com.alivc.auth.AlivcSts;

/**
 * Both callbacks receive the tag of the object that raised the event and the STS details carrying
 * the error code.
 */
@DoNotProguard
public interface IAlivcAuthListener {

    /**
     * STS Token 已过期
     *
     * @param id the tag who trigger the message
     * @param alivcSts contains sts error code
     */
    @DoNotProguard
    void onSTSTokenExpired(Object id, AlivcSts alivcSts);

    /**
     * STS Token 即将过期
     *
     * @param id the tag who trigger the message
     * @param alivcSts contains sts error code
     */
    @DoNotProguard
    void onStsTokenCloseExpire(Object id, AlivcSts alivcSts);

}
