/*
 * A versioned, timestamped list of face images that can be passed between Android components as a
 * Parcelable or stored with Java serialization. writeToParcel and the Parcel constructor must
 * handle version, timestamp and images in the same order, or the values land in the wrong fields.
 */
package com.lorrono.baozoudaily.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class FaceListBean extends BaseBean implements Parcelable, Serializable {
    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = -896496145861363840L;

    public long version = 0;
    public long timestamp = 0;
    public ArrayList<FaceImageBean> images = new ArrayList<>();


    public FaceListBean() {
    }

    protected FaceListBean(Parcel in) {
        version = in.readLong();
        timestamp = in.readLong();
        // createTypedArrayList rebuilds each FaceImageBean through its CREATOR, matching
        // writeTypedList on the write side.
        images = in.createTypedArrayList(FaceImageBean.CREATOR);
    }


    public static final Creator<FaceListBean> CREATOR = new Creator<FaceListBean>() {
        @Override
        public FaceListBean createFromParcel(Parcel in) {
            return new FaceListBean(in);
        }

        @Override
        public FaceListBean[] newArray(int size) {
            return new FaceListBean[size];
        }
    };


    public ArrayList<FaceImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<FaceImageBean> images) {
        this.images = images;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(version);
        parcel.writeLong(timestamp);
        parcel.writeTypedList(images);
    }
}
