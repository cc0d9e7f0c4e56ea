/*
 * A list item passed between Android components as a Parcelable: writeToParcel writes a subset of
 * the fields, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.telderex.life.mainbean;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorBean implements Parcelable {
    public String id, name;
    public String imgUrl;
    public String cornerMarkImg;
    public String tv_date;
    public String jumpUrl;
    public Boolean isVideo;

    public int type;

    //认证部门实体类
    public String title, desc;
    public int paidCount;
    public double price;
    public float score;

    public static final Creator<MajorBean> CREATOR = new Creator<MajorBean>() {
        @Override
        public MajorBean createFromParcel(Parcel in) {
            return new MajorBean(in);
        }

        @Override
        public MajorBean[] newArray(int size) {
            return new MajorBean[size];
        }
    };

    /**
     * These writes must match the reads in the Parcel constructor one for one, since a Parcel
     * holds values by position only; cornerMarkImg, tv_date, jumpUrl and isVideo are not written
     * and arrive as null after unparceling.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(imgUrl);
        parcel.writeInt(type);
        parcel.writeString(title);
        parcel.writeString(desc);
        parcel.writeInt(paidCount);
        parcel.writeDouble(price);
        parcel.writeFloat(score);
    }

    public MajorBean() {
    }

    protected MajorBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        imgUrl = in.readString();

        type = in.readInt();
        title = in.readString();
        desc = in.readString();
        paidCount = in.readInt();
        price = in.readDouble();
        score = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
