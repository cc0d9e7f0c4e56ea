/*
 * Builds a tree of items: each node carries its own id, parent id and display fields, plus two
 * child collections that callers fill through the add methods. The map indexes children by id for
 * lookup, and the list keeps them in the order they were added. The two collections are
 * independent, so a child added to only one is missing from the other. Nothing here checks that a
 * child's parent id matches this node's id.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PItem implements Serializable{

	private static final long serialVersionUID = 5454155825314635342L;
	
    private String fnId;	    //主键ID
    private String fnPid;	    //父主键ID
    private String fnName;	    //名称
    private String fnPic;	    //图片名称
    private String fnMerchantsId;	//企业ID
    private String fnDesc;	    //描述
    /**
     * Boxed Short, so it can be null when unset, unlike a primitive.
     */
    private Short fnIsUse;	    //是否可用
    private Date fnCreateDate;	//创建时间
    private Integer fnSequence;	//排列顺序


    
    /**
     * Both collections start empty, so the add methods work on a new instance without setup.
     */
    private Map<String,PItem> childrenMap = new HashMap<String,PItem>();
    private List<PItem> childrenList = new ArrayList<PItem>();


    /**
     * Keys by the child's current id; a second child with the same id replaces the first, and a
     * null id is a valid HashMap key. If the map was set to null, the child is silently dropped.
     */
    public void addToChildrenMap(PItem pItem){
    	if(this.childrenMap != null){
    		this.childrenMap.put(pItem.getFnId(), pItem);
    	}
    }
    
    /**
     * Appends even if the same child is already present, so duplicates are kept; a null list makes
     * this a silent no-op.
     */
    public void addToChildrenList(PItem pItem){
    	if(this.childrenList != null){
    		this.childrenList.add(pItem);
    	}
    }
    
    
    
	public void setFnId(String fnId){
		this.fnId = fnId;
	}
	public String getFnId(){
		return fnId;
	}

	public void setFnPid(String fnPid){
		this.fnPid = fnPid;
	}
	public String getFnPid(){
		return fnPid;
	}

	public void setFnName(String fnName){
		this.fnName = fnName;
	}
	public String getFnName(){
		return fnName;
	}

	public void setFnPic(String fnPic){
		this.fnPic = fnPic;
	}
	public String getFnPic(){
		return fnPic;
	}

	public void setFnMerchantsId(String fnMerchantsId){
		this.fnMerchantsId = fnMerchantsId;
	}
	public String getFnMerchantsId(){
		return fnMerchantsId;
	}

	public void setFnDesc(String fnDesc){
		this.fnDesc = fnDesc;
	}
	public String getFnDesc(){
		return fnDesc;
	}

	public void setFnIsUse(Short fnIsUse){
		this.fnIsUse = fnIsUse;
	}
	public Short getFnIsUse(){
		return fnIsUse;
	}

	public void setFnCreateDate(Date fnCreateDate){
		this.fnCreateDate = fnCreateDate;
	}
	public Date getFnCreateDate(){
		return fnCreateDate;
	}

	public void setFnSequence(Integer fnSequence){
		this.fnSequence = fnSequence;
	}
	public Integer getFnSequence(){
		return fnSequence;
	}

	public Map<String, PItem> getChildrenMap() {
		return childrenMap;
	}

	/**
	 * Replaces the map reference as given; passing null turns later addToChildrenMap calls into
	 * no-ops.
	 */
	public void setChildrenMap(Map<String, PItem> childrenMap) {
		this.childrenMap = childrenMap;
	}

	public List<PItem> getChildrenList() {
		return childrenList;
	}

	public void setChildrenList(List<PItem> childrenList) {
		this.childrenList = childrenList;
	}

	/**
	 * Prints both child collections, and each child prints its own children, so the text covers
	 * the whole subtree, and a child held in both collections appears twice.
	 */
	@Override
	public String toString() {
		return "PItem [fnId=" + fnId + ", fnPid=" + fnPid + ", fnName="
				+ fnName + ", fnPic=" + fnPic + ", fnMerchantsId="
				+ fnMerchantsId + ", fnDesc=" + fnDesc + ", fnIsUse="
				+ fnIsUse + ", fnCreateDate=" + fnCreateDate
				+ ", fnSequence=" + fnSequence + ", childrenMap="
				+ childrenMap + ", childrenList=" + childrenList + "]";
	}

	
	

   

}
