/*
 * Plain data holder for one content entry: a title, up to three titled content sections, cover and
 * icon images, page, share and video links, counters, per-user flags, and its goods list, author
 * and category. All state sits in public fields with no validation, so callers read and write them
 * directly; toString is the only behavior. Because the class is Serializable, writing an instance
 * with Java serialization also serializes author, category and every PGoods in goodsList, so those
 * types must be serializable too or the write fails.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class TopZLEntity implements Serializable {
	public int appoint;
	public String content;
	public String content2;
	public String content3;
	public String contentTitle1;
	public String contentTitle2;
	public String contentTitle3;
	public String createDate;//创建时间
	public String desc;//简介
	public String descIcon;//简介封面
	public long favo;
	public String fnGoodsIds;
	public String id;
	public String keywords;
	public int newAppoint;
	public int newFavo;
	public int newRead;
	public int order;
	public int pass;
	public String pushTime;
    public String pageUrl;//访问地址
	public String sharePageUrl;//分享访问地址
	public long read;
	public long share;
	public String smallIcon;
	public String title;
	public String videoUrl;
	public boolean video;//是否包含视频
	public boolean hasAddFavo;//是否已收藏
	public boolean hasAppoint;//是否已点赞
	public boolean top;
	public boolean check;
    public List<PGoods> goodsList;//商品

	public AuthorEntity author;//作者

	public CategoryModel category;//类别

	/**
	 * Builds a one-line dump of every field; nested author, category and goodsList print through
	 * their own toString, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "TopZLEntity [appoint=" + appoint + ", author=" + author
				+ ", category=" + category + ", check=" + check + ", content="
				+ content + ", content2=" + content2 + ", content3=" + content3
				+ ", contentTitle1=" + contentTitle1 + ", contentTitle2="
				+ contentTitle2 + ", contentTitle3=" + contentTitle3
				+ ", createDate=" + createDate + ", desc=" + desc
				+ ", descIcon=" + descIcon + ", favo=" + favo + ", fnGoodsIds="
				+ fnGoodsIds + ", goodsList=" + goodsList + ", hasAddFavo="
				+ hasAddFavo + ", hasAppoint=" + hasAppoint + ", id=" + id
				+ ", keywords=" + keywords + ", newAppoint=" + newAppoint
				+ ", newFavo=" + newFavo + ", newRead=" + newRead + ", order="
				+ order + ", pageUrl=" + pageUrl + ", pass=" + pass
				+ ", pushTime=" + pushTime + ", read=" + read + ", share="
				+ share + ", sharePageUrl=" + sharePageUrl + ", smallIcon="
				+ smallIcon + ", title=" + title + ", top=" + top + ", video="
				+ video + ", videoUrl=" + videoUrl + "]";
	}


}
