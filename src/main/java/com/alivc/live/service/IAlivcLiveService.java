package com.alivc.live.service;

import com.alivc.live.service.config.LiveSerivceConfig;

/**
 * 提供各个服务组件，并且保持服务组件
 * 提供服务组件创建以及销物
 * 提供服务组件的获取等。
 */
public interface IAlivcLiveService {

    /**
     * 创建对应需要的服务,目前仅以sdk所处的阶段分为大类
     * 按照类型分为:
     * 1.网络服务层(NetService)
     * 2.消息服务层(MessageService)
     * 3.播放器服务层(PlayerService)
     * 4.推流器服务层(PusherService)
     * 5.事件服务层(EventService)
     * 6.日志服务层(LogService)
     * @param serviceConfig 对应各个服务层的配置信息集合
     * @return 返回状态
     */
    int createService(LiveSerivceConfig serviceConfig);

    /**
     * 服务获取会话id
     */
    String getSessionId();

    /**
     * 根据服务类型获取对应服务层的对象
     * 按照类型分为:
     * 1.网络服务层(NetService)
     * 2.消息服务层(MessageService)
     * 3.播放器服务层(PlayerService)
     * 4.推流器服务层(PusherService)
     * 5.事件服务层(EventService)
     * 6.日志服务层(LogService)
     * @param serviceType 服务层类型
     * @return 获取相关类型服务层对象集合
     */
    Object getService(AlivcLiveServiceType serviceType);

    /**
     * 根据类型来决定需要销耗哪些服务
     * 按照类型分为:
     * 1.网络服务层(NetService)
     * 2.消息服务层(MessageService)
     * 3.播放器服务层(PlayerService)
     * 4.推流器服务层(PusherService)
     * 5.事件服务层(EventService)
     * 6.日志服务层(LogService)
     * @param serviceType 销耗相关的服务类型
     * @return 获取销耗相关服务的状态
     */
    int destoryService(AlivcLiveServiceType serviceType);

    /**
     * 销毁服务
     */
    void destoryAllService();

}
