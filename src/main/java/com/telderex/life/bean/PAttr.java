/*
 * Models one attribute with private fields reached through getter and setter pairs, and a list of
 * PAttrValue children. Fields default to null or 0 except children, which starts as an empty
 * ArrayList. The accessors pass references straight through, so the children list is shared
 * between this object and any caller holding it. A fixed serialVersionUID ties its serialized form
 * to this declaration.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PAttr implements Serializable {
	/**
	 * Java serialization compares this value on reading; changing it makes streams written with
	 * the old value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 5454155825314635342L;
	private String fnId;
	private String fnName;
	private String fnPid;
	private String fnPvid;
	/**
	 * These int flags are stored as given; no setter checks their range.
	 */
	private int fnIsKey;
	private int fnIsSale;
	private String fnItemId;
	private String fnMerchantsId;
	private int fnIsUse;
	private long fnCreateDate;
	private int fnIsSelfDefine;
	private String fnAttrType;
	private int fnIsCommon;
	// 别名
	private String fnAliasName;
	// 排序字段
	private int fnSequence;
	/**
	 * Starting empty means getChildren on a new instance returns a list rather than null, so
	 * callers can add to it directly.
	 */
	private List<PAttrValue> children = new ArrayList<PAttrValue>();

	public String getFnId() {
		return fnId;
	}

	public void setFnId(String fnId) {
		this.fnId = fnId;
	}

	public String getFnName() {
		return fnName;
	}

	public void setFnName(String fnName) {
		this.fnName = fnName;
	}

	public String getFnPid() {
		return fnPid;
	}

	public void setFnPid(String fnPid) {
		this.fnPid = fnPid;
	}

	public String getFnPvid() {
		return fnPvid;
	}

	public void setFnPvid(String fnPvid) {
		this.fnPvid = fnPvid;
	}

	public int getFnIsKey() {
		return fnIsKey;
	}

	public void setFnIsKey(int fnIsKey) {
		this.fnIsKey = fnIsKey;
	}

	public int getFnIsSale() {
		return fnIsSale;
	}

	public void setFnIsSale(int fnIsSale) {
		this.fnIsSale = fnIsSale;
	}

	public String getFnItemId() {
		return fnItemId;
	}

	public void setFnItemId(String fnItemId) {
		this.fnItemId = fnItemId;
	}

	public String getFnMerchantsId() {
		return fnMerchantsId;
	}

	public void setFnMerchantsId(String fnMerchantsId) {
		this.fnMerchantsId = fnMerchantsId;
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

	public int getFnIsSelfDefine() {
		return fnIsSelfDefine;
	}

	public void setFnIsSelfDefine(int fnIsSelfDefine) {
		this.fnIsSelfDefine = fnIsSelfDefine;
	}

	public String getFnAttrType() {
		return fnAttrType;
	}

	public void setFnAttrType(String fnAttrType) {
		this.fnAttrType = fnAttrType;
	}

	public int getFnIsCommon() {
		return fnIsCommon;
	}

	public void setFnIsCommon(int fnIsCommon) {
		this.fnIsCommon = fnIsCommon;
	}

	public String getFnAliasName() {
		return fnAliasName;
	}

	public void setFnAliasName(String fnAliasName) {
		this.fnAliasName = fnAliasName;
	}

	public int getFnSequence() {
		return fnSequence;
	}

	public void setFnSequence(int fnSequence) {
		this.fnSequence = fnSequence;
	}

	/**
	 * Returns the field itself, so adding or removing through the result changes this attribute's
	 * children.
	 */
	public List<PAttrValue> getChildren() {
		return children;
	}

	/**
	 * Stores the given reference; passing null makes later getChildren calls return null, and
	 * later changes the caller makes to that list show here.
	 */
	public void setChildren(List<PAttrValue> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		return "PAttr [fnId=" + fnId + ", fnName=" + fnName + ", fnPid="
				+ fnPid + ", fnPvid=" + fnPvid + ", fnIsKey=" + fnIsKey
				+ ", fnIsSale=" + fnIsSale + ", fnItemId=" + fnItemId
				+ ", fnMerchantsId=" + fnMerchantsId + ", fnIsUse=" + fnIsUse
				+ ", fnCreateDate=" + fnCreateDate + ", fnIsSelfDefine="
				+ fnIsSelfDefine + ", fnAttrType=" + fnAttrType
				+ ", fnIsCommon=" + fnIsCommon + ", fnAliasName=" + fnAliasName
				+ ", fnSequence=" + fnSequence + ", children=" + children + "]";
	}

	/**
	 * Static, so it returns the same constant for every instance without needing one.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
