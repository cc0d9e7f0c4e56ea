/*
 * Carries the display data for one activity or training entry as private fields behind plain
 * getter and setter pairs, and is Serializable so instances can go through Java serialization. No
 * method validates, converts or links fields; each setter only stores its argument, so null or any
 * value is accepted. Until set, strings are null, the int is 0 and every boolean is false.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class MyActivityBean implements Serializable{

	private String coverImage;			//封面图片URL
	private String title;				//标题
	private String city;				//地点
	private String beginTimestamp;		//时间(yyyy-MM-dd HH:mm)
	/**
	 * Stored independently of statusTxt; nothing here keeps the code and its text in agreement, so
	 * callers must set both.
	 */
	private int statusVal;				//状态码
	private String statusTxt;			//状态文本
	private boolean inGroup;			//是否在群内
	private String trainApplyId;		//培训申请ID
	private String sponsorCustomerId;	//培训主办方用户ID
	private String trainClassId;		//培训班ID
	private String linkTel; 			//培训联系方式
	/**
	 * The three display flags start false, so an instance whose flags were never set shows none of
	 * these actions.
	 */
	private boolean displayApply;		//是否显示申请
	private boolean displayGroup;		//是否显示群
	private boolean displayEvaluate;	//是否显示评价 
	
	public String getTrainApplyId() {
		return trainApplyId;
	}
	public void setTrainApplyId(String trainApplyId) {
		this.trainApplyId = trainApplyId;
	}
	public String getSponsorCustomerId() {
		return sponsorCustomerId;
	}
	public void setSponsorCustomerId(String sponsorCustomerId) {
		this.sponsorCustomerId = sponsorCustomerId;
	}
	public String getLinkTel() {
		return linkTel;
	}
	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}
	public String getTrainClassId() {
		return trainClassId;
	}
	public void setTrainClassId(String trainClassId) {
		this.trainClassId = trainClassId;
	}
	public String getCoverImage() {
		return coverImage;
	}
	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getBeginTimestamp() {
		return beginTimestamp;
	}
	public void setBeginTimestamp(String beginTimestamp) {
		this.beginTimestamp = beginTimestamp;
	}
	public int getStatusVal() {
		return statusVal;
	}
	public void setStatusVal(int statusVal) {
		this.statusVal = statusVal;
	}
	public String getStatusTxt() {
		return statusTxt;
	}
	public void setStatusTxt(String statusTxt) {
		this.statusTxt = statusTxt;
	}
	/**
	 * The is-prefix makes JavaBean introspection see a boolean property named inGroup, matching
	 * the field.
	 */
	public boolean isInGroup() {
		return inGroup;
	}
	public void setInGroup(boolean inGroup) {
		this.inGroup = inGroup;
	}
	public boolean isDisplayApply() {
		return displayApply;
	}
	public void setDisplayApply(boolean displayApply) {
		this.displayApply = displayApply;
	}
	public boolean isDisplayGroup() {
		return displayGroup;
	}
	public void setDisplayGroup(boolean displayGroup) {
		this.displayGroup = displayGroup;
	}
	public boolean isDisplayEvaluate() {
		return displayEvaluate;
	}
	public void setDisplayEvaluate(boolean displayEvaluate) {
		this.displayEvaluate = displayEvaluate;
	}

}
