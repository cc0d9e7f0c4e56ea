package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 * Description: 四个模块的bean
 */
public class TopThirthBean {

    /**
     * joinCount : 3
     * readCount : 7
     * title : 昨日笑谈
     * id : 14
     * topicTitle : 缤纷世界
     * imgUrl : upload/3/activity/e5547613-c230-4fca-8ed8-2a609adf491b.jpg
     * content : 呼唤雷声,雷声在哪里，快点来报道！！！
     * bbsTitle : 是11111
     */

    public int joinCount;
    public int readCount;
    public String title;
    public String id;
    public String topicTitle;
    public String imgUrl;
    public String content;
    public String bbsTitle;
}
