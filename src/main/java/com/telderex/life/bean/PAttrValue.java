/*
 * Holds one value of a product attribute as a mutable serializable record: its name and sequence,
 * the attribute, item and merchant ids it belongs to, an image URL, a use flag and a creation
 * time. Every field is private and reached only through its getter and setter, which store and
 * return values unchanged without checks.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class PAttrValue implements Serializable {

	// 主键值
	private String fnId;
	// 属性值名称
	private String fnAttrValueName;
	// 属性ID
	private String fnAttrId;
	// 所属项目ID
	private String fnItemId;
	// 排列顺序
	private int fnSequence;
	// 属性值对应图片的url
	private String fnAttrValuePic;
	// 是否作废
	private int fnIsUse;
	// 创建时间
	private long fnCreateDate;
	private String fnMerchantsId;

	private static final long serialVersionUID = 5454155825314635342L;

	public PAttrValue() {
		super();
	}

	public String getFnId() {
		return fnId;
	}

	public void setFnId(String fnId) {
		this.fnId = fnId;
	}

	public String getFnAttrValueName() {
		return fnAttrValueName;
	}

	public void setFnAttrValueName(String fnAttrValueName) {
		this.fnAttrValueName = fnAttrValueName;
	}

	public String getFnAttrId() {
		return fnAttrId;
	}

	public void setFnAttrId(String fnAttrId) {
		this.fnAttrId = fnAttrId;
	}

	public String getFnItemId() {
		return fnItemId;
	}

	public void setFnItemId(String fnItemId) {
		this.fnItemId = fnItemId;
	}

	public int getFnSequence() {
		return fnSequence;
	}

	public void setFnSequence(int fnSequence) {
		this.fnSequence = fnSequence;
	}

	public String getFnAttrValuePic() {
		return fnAttrValuePic;
	}

	public void setFnAttrValuePic(String fnAttrValuePic) {
		this.fnAttrValuePic = fnAttrValuePic;
	}

	public int getFnIsUse() {
		return fnIsUse;
	}

	public void setFnIsUse(int fnIsUse) {
		this.fnIsUse = fnIsUse;
	}

	public long getFnCreateDate() {
		return fnCreateDate;
	}

	public void setFnCreateDate(long fnCreateDate) {
		this.fnCreateDate = fnCreateDate;
	}

	public String getFnMerchantsId() {
		return fnMerchantsId;
	}

	public void setFnMerchantsId(String fnMerchantsId) {
		this.fnMerchantsId = fnMerchantsId;
	}

	/**
	 * Prints all nine instance fields in declaration order; String fields that were never set
	 * print as "null".
	 */
	@Override
	public String toString() {
		return "PAttrValue [fnId=" + fnId + ", fnAttrValueName=" + fnAttrValueName + ", fnAttrId=" + fnAttrId
				+ ", fnItemId=" + fnItemId + ", fnSequence=" + fnSequence + ", fnAttrValuePic=" + fnAttrValuePic
				+ ", fnIsUse=" + fnIsUse + ", fnCreateDate=" + fnCreateDate + ", fnMerchantsId=" + fnMerchantsId + "]";
	}

	/**
	 * Static accessor for the serialization constant; it is not an instance property and appears
	 * in no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
