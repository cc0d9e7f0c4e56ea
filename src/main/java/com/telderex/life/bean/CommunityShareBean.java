/*
 * Share record with theme and guest details that Android can pass through a Parcel: writeToParcel
 * writes ten fields in a fixed order, and CREATOR reads them back in that same order into a new
 * instance through the setters. The other getters and setters only read or overwrite fields.
 * starScore and takeScore sit outside that round trip.
 */
package com.telderex.life.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:直播分享介绍
 */
public class CommunityShareBean implements Parcelable {

    /**
     * createFromParcel must read values in exactly the order writeToParcel wrote them, since a
     * Parcel holds no field names; swapping two reads would put one string in another field or
     * misread an int.
     */
    public static final Creator<CommunityShareBean> CREATOR = new Creator<CommunityShareBean>() {
        @Override
        public CommunityShareBean createFromParcel(Parcel source) {
            CommunityShareBean communityShareBean = new CommunityShareBean();
            communityShareBean.setId(source.readInt());
            communityShareBean.setTheme(source.readString());
            communityShareBean.setThemeIntroduce(source.readString());
            communityShareBean.setGuestName(source.readString());
            communityShareBean.setGuestHonor(source.readString());
            communityShareBean.setGuestPhotoUrl(source.readString());
            // guestBgimgUrl is read before guestAudioUrl because writeToParcel writes it in that
            // position, not in field declaration order.
            communityShareBean.setGuestBgimgUrl(source.readString());
            communityShareBean.setGuestAudioUrl(source.readString());
            communityShareBean.setAudioDuration(source.readInt());
            communityShareBean.setListenCount(source.readInt());
            return communityShareBean;
        }

        @Override
        public CommunityShareBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Creator contract expects.
            return new CommunityShareBean[size];
        }
    };
    /**
     * Fields are public, so they can also be assigned directly, bypassing the setters.
     */
    public int id;
    public String theme;
    public String themeIntroduce;
    public String guestName;
    public String guestHonor;
    public String guestPhotoUrl;
    public String guestAudioUrl;
    public int audioDuration;
    public int listenCount;
    public String guestBgimgUrl;
    /**
     * starScore and takeScore are not written to or read from the Parcel, so an unparcelled copy
     * has 0 and null for them.
     */
    public int starScore;
    public String takeScore;

    public String getTakeScore() {
        return takeScore;
    }

    public void setTakeScore(String takeScore) {
        this.takeScore = takeScore;
    }

    public int getStarScore() {
        return starScore;
    }

    public void setStarScore(int starScore) {
        this.starScore = starScore;
    }

    public String getGuestBgimgUrl() {
        return guestBgimgUrl;
    }

    public void setGuestBgimgUrl(String guestBgimgUrl) {
        this.guestBgimgUrl = guestBgimgUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getThemeIntroduce() {
        return themeIntroduce;
    }

    public void setThemeIntroduce(String themeIntroduce) {
        this.themeIntroduce = themeIntroduce;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestHonor() {
        return guestHonor;
    }

    public void setGuestHonor(String guestHonor) {
        this.guestHonor = guestHonor;
    }

    public String getGuestPhotoUrl() {
        return guestPhotoUrl;
    }

    public void setGuestPhotoUrl(String guestPhotoUrl) {
        this.guestPhotoUrl = guestPhotoUrl;
    }

    public String getGuestAudioUrl() {
        return guestAudioUrl;
    }

    public void setGuestAudioUrl(String guestAudioUrl) {
        this.guestAudioUrl = guestAudioUrl;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public int getListenCount() {
        return listenCount;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written: one int, seven strings, then two ints; a change here needs the
        // same change in createFromParcel.
        dest.writeInt(id);
        dest.writeString(theme);
        dest.writeString(themeIntroduce);
        dest.writeString(guestName);
        dest.writeString(guestHonor);
        dest.writeString(guestPhotoUrl);
        dest.writeString(guestBgimgUrl);
        dest.writeString(guestAudioUrl);
        dest.writeInt(audioDuration);
        dest.writeInt(listenCount);
    }
}
