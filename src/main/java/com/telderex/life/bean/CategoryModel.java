/*
 * Parcelable that carries no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing.
 */
package com.telderex.life.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 分类模型；调用方只整体传递（Parcel/Serializable），不读取字段
 */
public class CategoryModel implements Parcelable, Serializable {

    public CategoryModel() {
    }

    /**
     * Reads nothing, so an unparcelled object is always a blank new instance.
     */
    protected CategoryModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android creates Parcelable objects through this static CREATOR field.
     */
    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel source) {
            return new CategoryModel(source);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
}
