package com.alivc.live.room.constants;

import com.alivc.DoNotProguard;

/**
 * Each constant pairs a numeric role code with a lowercase name; getLiveRole matches on the name
 * only, so names must stay unique.
 */
@DoNotProguard
public enum AlivcLiveRole {

    /**
     * 未知类型
     */
    @DoNotProguard
    ROLE_NONE(-1, "none"),
    /**
     * 主讲人 或者老师
     */
    @DoNotProguard
    ROLE_HOST(0, "host"),
    /**
     * 观众
     */
    @DoNotProguard
    ROLE_AUDIENCE(1, "audience");

    /**
     * 直播角色
     */
    private int mLivingRole;
    /**
     * 角色名
     */
    private String mLivingRoleName;


    /**
     * 构造函数
     *
     * @param livingRole     直播角色
     * @param livingRoleName 直播角色名称
     */
    @DoNotProguard
    AlivcLiveRole(int livingRole, String livingRoleName) {
        this.mLivingRole = livingRole;
        this.mLivingRoleName = livingRoleName;
    }


    /**
     * 角色名称
     *
     * @return 角色名
     */
    @DoNotProguard
    public String getLivingRoleName() {
        return mLivingRoleName;
    }


    /**
     * 直播角色
     *
     * @return 直播角色，主播&场控 0 ; 观众 1 ;
     */
    @DoNotProguard
    public int getLivingRole() {
        return mLivingRole;
    }


    /**
     * 判断角色当前角色
     *
     * @param roleName 角色名
     * @return 角色
     */
    @DoNotProguard
    public static AlivcLiveRole getLiveRole(String roleName) {
        // Match is exact and case-sensitive: "Host" or " host" falls through. A null roleName
        // never matches and returns ROLE_NONE without throwing, because equals is called on the
        // stored name.
        for (AlivcLiveRole role : AlivcLiveRole.values()) {
            if (role.getLivingRoleName().equals(roleName)) {
                return role;
            }
        }
        // ROLE_NONE doubles as the result for unknown input and can itself be matched by passing
        // "none".
        return ROLE_NONE;
    }
}
