/*
 * Holds one activity as flat public fields: names, author, content, dates as strings, int flags
 * and counters, share and page URLs, and a list of comment models. Int fields default to 0 when
 * unset. This class only stores the values and never checks or combines them.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class SysActivityModel implements Serializable{


    /**
     * careteDate : 2017-05-27 20:00
     * activityName : 测试文章4
     * auther : admin
     * endDate : 2017-05-29 20:00
     * content : <p>打赏排行sadasdasdasdasfhsggdgsd </p><p>asdghasdhgshgsdh</p>
     * act : {"appoint":1,"order":6,"read":38,"like":2,"activityId":2,"pass":1,"beginDate":"2017-05-29 22:19",
     * "hasGoResearchCommunity":0,
     * "goResearchCommunityTxt":"啦啦啦拉拉啦啦啦拉拉","hasPostBBS":1,"advImg":"upload/test/adv/a35895eb-5018-468f-8a08-2fb1bcc027d6.jpg","share":2,"pageUrl":"","hasComment":0,"advertisement":"","shareUrl":"111"}
     * highCom : [{"toUserID":57,"hasAppoint":1,"content":"xiaoyangiswa","actCommentId":32,
     * "appoint":1,"headImgUrl":"upload/57/customerPhoto/b0c1738b-ea85-4dff-94ba-d0391f4b86f4.jpg","actId":2,
     * "createDate":"2017-05-31 21:51:48","customerId":64,"customername":"示例用户"},{"toUserID":55,"hasAppoint":0,
     * "content":"谢谢打赏123456","actCommentId":18,"appoint":2,"headImgUrl":"upload/55/customerPhoto/33333333333333333333333333333333333333333333333333333",
     * "actId":2,"createDate":"2017-05-31 00:21:27","customerId":57,"customername":"示例用户"}]
     * read : 1
     * hasComment : 0
     */

    public String endDate;
    public String activityName;
    public String bbsSubject;
    public String auther;
    public String content;
    public String activityId;
    /**
     * Counters and flags such as order, read, share, pass and the has* fields are plain ints with
     * no range checks.
     */
    public int order;
    public int read;
    public String beginDate;
    public int hasGoResearchCommunity;
    public String goResearchCommunityTxt;
    public int hasPostBBS;
    public String advImg;
    public int share;
    public String pageUrl;
    public int hasComment;
    public String advertisement;
    /**
     * Stored as received; nothing here checks or builds the URL.
     */
    public String shareUrl;
    public String img;
    public int pass;
    public String careteDate;
    /**
     * Each element is a SysActivityCommentModel, which carries its own writer and toUser models;
     * the list is null until assigned.
     */
    public List<SysActivityCommentModel> actCom;

}
