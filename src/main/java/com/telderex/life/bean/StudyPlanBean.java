package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 * Description: 学习方案
 */
public class StudyPlanBean {


    /**
     * id : 1
     * captionChs : 飞跃中美
     * captionEng : One plus one plus One
     * imageUrl : /upload/basicPayApply/assisstantImage/7e6bcfd7-1fc5-4ef2-b1fa-61880b0b090f.jpg
     * completed : false
     * totalProgress : 2/12
     * currentProgress : 0/34
     * customized : false
     */
    private boolean choose;
    public String id;
    public String captionChs;
    public String captionEng;
    public String imageUrl;
    public Boolean completed;
    /**
     * Progress is a "done/total" string such as "2/12"; split on "/" to get numbers.
     */
    public String totalProgress;
    public String currentProgress;
    public Boolean customized;
    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
