package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Package Name: com.telderex.life.bean
 * Description: 关注用户
 */
public class RelateUserBean implements Serializable{

    /**
     * customerId : 2
     * userName : null
     * headImgUrl : upload/2/customerPhoto/6726bc06-bca8-43f3-ab0c-e5df5f162a85.jpg
     * signature : null
     * subscribe : true|null
     * subscribeCount : 8
     */

    public String customerId;
    public String userName;
    public String headImgUrl;
    public String headImg;
    public String signature;
    /**
     * Boxed so that null (as in the sample) stays distinct from false.
     */
    public Boolean subscribe;
    public String subscribeCount;
    public String desc;
    public String auth;

    public Boolean isCommander;

    /**
     * Explicit setter so the follow state can be flipped after a follow or unfollow request.
     */
    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }
}
