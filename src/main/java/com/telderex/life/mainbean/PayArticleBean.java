/*
 * A paid article with its author, purchase and subscription state, passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must list the same fields
 * in the same order, and CREATOR routes an incoming parcel to that constructor.
 */
package com.telderex.life.mainbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayArticleBean implements Parcelable {
    public int paidArticleId;//文章id	int(11)
    public String title;//文章标题	varchar(128)
    public String desc;//文章摘要	varchar(256)
    public double price;//单价(万缘币)	float(4)
    public float score;//打分	float(5,2)
    public int paidCount;//购买量（人）	int(11)
    public int commentCount;//评论数（条）	int(11)
    public String coverImg;//封面图	varchar(128)
    public int type;//文章类型，见后面具体描述	enum(int)

    public String url;//地址	url
    public Boolean collect;//是否已收藏1是，0否	boolean
    public Boolean pay;//支付1是， 0否	boolean

    //作者相关
    public String authorId;//作者id	int(11)
    public String authorName;//作者名字	varchar(128)
    public String authorHeadImg;//作者头像	varchar(128)
    public String authorAuth;//作者身份类型，0个人，1企业机构	enum(int)
    public String authorIdentity;//作者标签(如“认证文化名家”)	varchar(128)
    public Boolean subscribe;//是否订阅了author作者，true是，false否	int
    public int authorSubscribeNum;//作者订阅量	int
    public int articleCount;//作者文章数量	int
    public Boolean comment;//判断是否有评论权限
    public String copyright;


    public String commentButtonTitle;//评论按钮标题
    public String yearServicePrice;//商品价格
    public String yearServiceNoPaidButtonTitle;//未购买状态按钮文字
    public String yearServicePaidButtonTitle;//已购买状态按钮文字
    public Boolean isBuyYearService;//是否购买：true=已购买，false=未购买
    /**
     * 分享
     * title=title
     * desc=desc
     * imgUrl=coverImg
     * url=url
     * 当人未购买的时候这个地址是ysnzkj（付费的）
     */


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(paidArticleId);
        parcel.writeString(title);
        parcel.writeString(desc);
        parcel.writeDouble(price);
        parcel.writeFloat(score);
        parcel.writeInt(paidCount);
        parcel.writeInt(commentCount);
        parcel.writeString(coverImg);
        parcel.writeInt(type);
        parcel.writeString(url);
        // The nullable Booleans use writeValue rather than a primitive write, so a null collect,
        // pay or subscribe survives the round trip as null.
        parcel.writeValue(collect);
        parcel.writeValue(pay);
        parcel.writeString(authorId);
        parcel.writeString(authorName);
        parcel.writeString(authorHeadImg);
        parcel.writeString(authorAuth);
        parcel.writeString(authorIdentity);
        parcel.writeInt(authorSubscribeNum);
        parcel.writeValue(subscribe);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayArticleBean> CREATOR = new Creator<PayArticleBean>() {
        @Override
        public PayArticleBean createFromParcel(Parcel in) {
            return new PayArticleBean(in);
        }

        @Override
        public PayArticleBean[] newArray(int size) {
            return new PayArticleBean[size];
        }
    };

    public PayArticleBean() {
    }

    protected PayArticleBean(Parcel in) {
        paidArticleId = in.readInt();
        title = in.readString();
        desc = in.readString();
        price = in.readDouble();
        score = in.readFloat();
        paidCount = in.readInt();
        commentCount = in.readInt();
        coverImg = in.readString();
        type = in.readInt();
        url = in.readString();
        // readValue returns Object, hence the cast; Boolean's class loader lets it resolve the
        // written type, and a value written as null reads back as null.
        collect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        authorId = in.readString();
        authorName = in.readString();
        authorHeadImg = in.readString();
        authorAuth = in.readString();
        authorIdentity = in.readString();
        authorSubscribeNum = in.readInt();
        subscribe = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Changes only subscribe; authorSubscribeNum stays as it was, so a caller that updates the
     * count must set it separately.
     */
    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }
}
