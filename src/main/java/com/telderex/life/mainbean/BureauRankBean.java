/*
 * One ranking row holding a person's fields (customer…), a group's fields (group…) and its rank
 * position; scores and branchLevel are strings, so comparing them numerically needs parsing first.
 */
package com.telderex.life.mainbean;

import java.io.Serializable;

public class BureauRankBean implements Serializable {
    public String customerTitle;
    public String customerId;
    public String customerNick;
    public String customerHead;
    public String customerScore;
    public String customerIdentity;//是否是认证用户或企业，判断右上角是否有勋章

    public int rank;

    public String groupId;
    public String groupName;
    public String groupIcon;
    public String groupScore;
    public String customerAuth;

    //是否是企业还是个人
    public boolean isEnterprise;

    //部门等级
    public String branchLevel;

}
