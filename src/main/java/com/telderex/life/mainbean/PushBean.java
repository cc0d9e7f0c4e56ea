package com.telderex.life.mainbean;

import java.io.Serializable;

/**
 * Serializable push payload. Which of the following fields are filled depends on the value of
 * type.
 */
public class PushBean implements Serializable {
    public String jPushType;

    public String type;

    public String easemobName;//用户的名字

    /**
     * The IM password is a plain String and is written out with the rest of the object when it is
     * serialized.
     */
    public String easemobPassWord;//登陆环信的密码

    public String assignmentId;//type 1用

    public String data;//type 2用

    public String typeThreeJumpType;//type3 3：训练营首页、4：训练营详情、5：训练营群聊：群号

    public String trainClassId;//type 3 5用

    public String typeFourJumpTitle;//4用 标题

    public String typeFourJumpUrl;//4用 地址

     /**
      * Boxed Boolean that is null when absent. The comment lists the values 1 and 2, but the field
      * holds a Boolean rather than a number.
      */
     public Boolean gag;//是否禁言 gag：是否禁言：1=禁言、2=解禁
    //下面两个属性与url做拼接。
      public String jumpParam;//跳转的值
      /**
       * Combined with jumpParam to build the target address, following the numbered patterns given
       * in the comment.
       */
      public String typeFourJumpType;//跳转及地址拼接规则：1 ：word_miji/activity/Live/activitydetail/assignmentId/    2 ：word_miji/activity/Live/course/assignmentId/    3 ：word_miji/activity/notice/noticedetail/assignmentId/    4：word_miji/web/index/articledetail/assignmentId/    5 ：word_miji/activity/course/coursedetail/assignmentId/ 6 ：word_miji/activity/train/classpg/classId/assignmentId/  7：word_miji/web/index/index/articleindex（借知识/问答刷新首页） 8 ：word_miji/web/index/cat/articlecat/8( category：4（借知识）和7（问答）） 9 ：word_miji/msg/index/index（消息首页）  10：word_miji/me/index/yqdefault（邀请二维码）  11：word_miji/me/index/index （我的模块）  12：word_miji/shop/index/orderlist（我的订单）  13：word_miji/shop/index/beaner（淘金币）  14：word_miji/charts/index/beanerrule（淘金币规则）
}
