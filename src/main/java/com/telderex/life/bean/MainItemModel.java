/*
 * Holds one content item with text, URLs, counts, flags, an author, a goods list and a category,
 * and can pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and with matching types, because a
 * Parcel is read back by position. CREATOR ties the two together for the platform. Booleans travel
 * as single bytes, the author as a Serializable, the goods list as a generic list and the category
 * as a nested Parcelable.
 */
package com.telderex.life.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MainItemModel implements Parcelable {

    private String id ;
    private String desc ;//描述
    private String pageUrl ;
    private int read ;

    private int appoint;

    private String smallIcon;

    private String title;

    private String videoUrl;
    private boolean video ;

    private boolean hasAppoint ; //标示是否有预约功能 true 有 false 无

    private String createDate ;

    private AuthorEntity author ;


    private List<PGoods> goodsList ;

    private int fnCommentNum;

    public List<PGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<PGoods> goodsList) {
        this.goodsList = goodsList;
    }

    //分享使用url
    private String sharePageUrl;

    private CategoryModel category ;//分类模型


    public String getSharePageUrl() {
        return sharePageUrl;
    }

    public void setSharePageUrl(String sharePageUrl) {
        this.sharePageUrl = sharePageUrl;
    }


    public AuthorEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isHasAppoint() {
        return hasAppoint;
    }

    public void setHasAppoint(boolean hasAppoint) {
        this.hasAppoint = hasAppoint;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }





    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getAppoint() {
        return appoint;
    }

    public int getFnCommentNum() {
        return fnCommentNum;
    }

    public void setFnCommentNum(int fnCommentNum) {
        this.fnCommentNum = fnCommentNum;
    }

    public void setAppoint(int appoint) {
        this.appoint = appoint;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }




    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor below. A field added here must
        // be read there at the same position, or every later read gets the wrong data.
        // sharePageUrl and createDate come after the two flag bytes rather than in declaration
        // order.
        dest.writeString(this.id);
        dest.writeString(this.desc);
        dest.writeString(this.pageUrl);
        dest.writeInt(this.read);
        dest.writeInt(this.appoint);
        dest.writeString(this.smallIcon);
        dest.writeString(this.title);
        dest.writeString(this.videoUrl);
        dest.writeSerializable(this.author);
        dest.writeList(this.goodsList);
        dest.writeInt(this.fnCommentNum);
        // true is written as 1 and false as 0; the reader maps any nonzero byte back to true.
        dest.writeByte(this.video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAppoint ? (byte) 1 : (byte) 0);
        dest.writeString(this.createDate);
        dest.writeString(this.sharePageUrl);
        dest.writeParcelable(this.category, flags);
    }

    /**
     * Builds an instance in code, with every field starting null, 0 or false.
     */
    public MainItemModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Being protected, it is reached
     * from CREATOR, from subclasses and from this package.
     */
    protected MainItemModel(Parcel in) {
        this.id = in.readString();
        this.desc = in.readString();
        this.pageUrl = in.readString();
        this.read = in.readInt();
        this.appoint = in.readInt();
        this.smallIcon = in.readString();
        this.title = in.readString();
        this.videoUrl = in.readString();
        this.author = (AuthorEntity) in.readSerializable();
        // A fresh list is created before readList fills it, so goodsList is never null after
        // unparcelling. PGoods's class loader lets each element be rebuilt.
        this.goodsList = new ArrayList<>();
        in.readList(this.goodsList, PGoods.class.getClassLoader());
        this.fnCommentNum = in.readInt();
        this.video = in.readByte() != 0;
        this.hasAppoint = in.readByte() != 0;
        this.createDate = in.readString();
        this.sharePageUrl = in.readString();
        this.category = in.readParcelable(CategoryModel.class.getClassLoader());
    }

    /**
     * Lets the platform rebuild instances. createFromParcel delegates to the Parcel constructor,
     * and newArray returns a typed array of the requested size with null slots.
     */
    public static final Parcelable.Creator<MainItemModel> CREATOR = new Parcelable.Creator<MainItemModel>() {
        @Override
        public MainItemModel createFromParcel(Parcel source) {
            return new MainItemModel(source);
        }

        @Override
        public MainItemModel[] newArray(int size) {
            return new MainItemModel[size];
        }
    };
}
