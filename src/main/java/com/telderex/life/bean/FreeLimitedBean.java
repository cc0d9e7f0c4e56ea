/*
 * Groups two plate titles with a list of subject entries shaped like the sample JSON in the class
 * comment; all three fields are public and stay null until assigned.
 */
package com.telderex.life.bean;

import java.util.List;

public class FreeLimitedBean {

    /**
     * firstPlateTitle : title
     * secondPlateTitle : title
     * someTimesFreeSubjects : [{"subjectId":"123","subjectCategoryCode":"123","categoryName":"标题","categoryYmTitle":"英文标题","categoryImage":"图片","subjectImage":"图片","imageDesc":"描述","classes":"2-5岁","startLong":1499859585000,"endLong":1500205185000,"ladar":"3.6"}]
     */

    public String firstPlateTitle;
    public String secondPlateTitle;
    public List<SomeTimesFreeSubjectsBean> someTimesFreeSubjects;


}
