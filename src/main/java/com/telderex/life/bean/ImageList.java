/*
 * Holds one image list entry. isNew and icon are public yet also have setters, and the int icon is
 * kept apart from the string androidIcon.
 */
package com.telderex.life.bean;

public class ImageList {

	/** 编号id */
	public String id;
	/** 类型 */
	public int type;
	/** 创建时间 */
	public String createDate;
	 
	/** 名称 */
	public String name;
	/** 图片连接 */
	public String url;
	/** 介绍 */
	public String desc;
	/** 点击次数 */
	public int countDesc;
	/** 排序值 */
	public int sequence;
	/** 移动端用的名称 */
	public String androidIcon;  
	/** 是否有最新内容 */
	public boolean isNew; 
	
	public int icon;

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
