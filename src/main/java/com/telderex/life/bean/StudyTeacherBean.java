package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 * Description: 导师信息类
 */
public class StudyTeacherBean {

    /**
     * teacherId : 47
     * teacherPhoto : upload/33/headImg/eaecfd1d-a2bc-4f64-8f8d-2ab383969208.jpg
     * teacherHonor :
     * teacherCountry :
     */

    public String teacherId;
    /**
     * Name and introduction fields that the sample does not show may be null.
     */
    public String teacherName;
    public String teacherPhoto;
    public String teacherHonor;
    public String teacherCountry;
    public String teacherIntroduce;
}
