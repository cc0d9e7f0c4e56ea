/*
 * Serializable carrier of a class id, two spec ids and a group flag, all strings; the constructor
 * fills all four and each has a getter and setter.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class BackSpec implements Serializable{
    private String trainClassId;// 课程ID
    private String specOneId;// 规格一Id
    private String specTwoId;// 规格二id
    /**
     * Kept as a String, not a boolean, so its value is passed along as received without
     * conversion.
     */
    private String isGroup;// 是否是拼团 透传

    /**
     * Arguments are stored in the same order as the fields; no null checks are done.
     */
    public BackSpec(String trainClassId, String specOneId, String specTwoId, String isGroup) {
        this.trainClassId = trainClassId;
        this.specOneId = specOneId;
        this.specTwoId = specTwoId;
        this.isGroup = isGroup;
    }

    public String getTrainClassId() {
        return trainClassId;
    }

    public void setTrainClassId(String trainClassId) {
        this.trainClassId = trainClassId;
    }

    public String getSpecOneId() {
        return specOneId;
    }

    public void setSpecOneId(String specOneId) {
        this.specOneId = specOneId;
    }

    public String getSpecTwoId() {
        return specTwoId;
    }

    public void setSpecTwoId(String specTwoId) {
        this.specTwoId = specTwoId;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }
}
