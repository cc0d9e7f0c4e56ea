/*
 * Audio item record whose thirteen private fields are each reached only through a matching getter
 * and setter, with no validation or derived values; setters overwrite the field and getters return
 * it as stored.
 */
package com.telderex.life.bean;

public class AudioInfo {
	private String title;
	private String content;
	/**
	 * typeVal and typeTxt are set independently; nothing here keeps the number and the text
	 * consistent with each other.
	 */
	private int typeVal;
	private String typeTxt;
	/**
	 * Held as a String, so no parsing or format check happens when it is set.
	 */
	private String timestamp;
	private String teacherName;
	private String teacherHead;
	private String teacherHonor;
	private String teacherIntro;
	private String coverImage;
	/**
	 * Primitive ints default to 0 when never set, so 0 cannot be told apart from a missing value.
	 */
	private int memberPrice;
	private int duration;
	private boolean hasAttach;
	/**
	 * The getter follows the is-prefix rule for booleans, giving isHasAttach for hasAttach; the
	 * flag defaults to false.
	 */
	public boolean isHasAttach() {
		return hasAttach;
	}
	public void setHasAttach(boolean hasAttach) {
		this.hasAttach = hasAttach;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getMemberPrice() {
		return memberPrice;
	}
	public void setMemberPrice(int memberPrice) {
		this.memberPrice = memberPrice;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getTypeVal() {
		return typeVal;
	}
	public void setTypeVal(int typeVal) {
		this.typeVal = typeVal;
	}
	public String getTypeTxt() {
		return typeTxt;
	}
	public void setTypeTxt(String typeTxt) {
		this.typeTxt = typeTxt;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getTeacherHead() {
		return teacherHead;
	}
	public void setTeacherHead(String teacherHead) {
		this.teacherHead = teacherHead;
	}
	public String getTeacherHonor() {
		return teacherHonor;
	}
	public void setTeacherHonor(String teacherHonor) {
		this.teacherHonor = teacherHonor;
	}
	public String getTeacherIntro() {
		return teacherIntro;
	}
	public void setTeacherIntro(String teacherIntro) {
		this.teacherIntro = teacherIntro;
	}
	public String getCoverImage() {
		return coverImage;
	}
	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}
	
}
