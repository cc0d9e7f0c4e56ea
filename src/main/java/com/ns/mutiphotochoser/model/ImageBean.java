/*
 * Carries one image's path and its picked flag between the chooser's screens, and can be put in a
 * Bundle as a Parcelable.
 */
package com.ns.mutiphotochoser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture on the device (its file path) and whether the user has picked it.
 */
public class ImageBean implements Parcelable {
    private final String path;
    /**
     * Changed by the selection callbacks, so several views showing the same instance see the same
     * state.
     */
    private boolean selected;

    public ImageBean(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The field order here (path, then the flag as 1 or 0) must match the reads in
        // createFromParcel.
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            // A parcelled bean comes back as a new instance, not the one that was written.
            return new ImageBean(source.readString(), source.readInt() == 1);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
