package com.alivc.live.room;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.auth.AlivcSts;
import com.alivc.live.base.IAlivcBase;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.live.room.model.AlivcRoomInfo;

/**
 * 直播客户端房间控制接口
 *
 */
public interface IRoom extends IAlivcBase {

    /**
     * 用户登录
     *
     * @param sts STS 服务
     * @throws IllegalArgumentException 非法参数异常
     */
    void login(AlivcSts sts) throws IllegalArgumentException;

    /**
     * 用户登出
     */
    void logout() throws IllegalStateException;

    /**
     * 刷新 STS
     *
     * @param sts STS 服务信息
     * @throws IllegalArgumentException 非法参数异常
     */
    void refreshSts(AlivcSts sts) throws IllegalArgumentException;

    /**
     * 进入房间
     *
     * @param roomId   房间 ID
     * @param roomName 房间名
     * @param userId   用户 ID
     * @param role     用户角色
     * @param callback 回调
     * @throws IllegalArgumentException 非法参数异常
     */
    void enter(String roomId, String roomName, String userId, AlivcLiveRole role, IAlivcCallback<AlivcRoomInfo, AlivcCommonError> callback) throws IllegalArgumentException, IllegalStateException;

    /**
     * 退出房间
     *
     * @param callback 回调
     * @throws IllegalArgumentException 非法参数异常
     */
    void quit(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalArgumentException, IllegalStateException;

    /**
     * 在房间内踢出用户
     *
     * @param participantId   参与者 ID
     * @param expireTimeInSec 过期时间，单位秒
     * @param callback        回调
     * @throws IllegalArgumentException 非法参数异常
     */
    void kickout(String roomId, String participantId, long expireTimeInSec, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalAccessError, IllegalArgumentException, IllegalStateException;

    /**
     * 取消踢出用户
     *
     * @param participantId 参与者 ID
     * @param callback      回调
     * @throws IllegalArgumentException 非法参数异常
     */
    void cancelKickout(String participantId, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalAccessError, IllegalArgumentException, IllegalStateException;
}
