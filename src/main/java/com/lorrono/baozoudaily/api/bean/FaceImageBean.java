package com.lorrono.baozoudaily.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One face picture for the editor. */
public class FaceImageBean extends BaseBean implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String url = "";

    public FaceImageBean() {
    }

    protected FaceImageBean(Parcel in) {
        url = in.readString();
    }

    public static final Creator<FaceImageBean> CREATOR = new Creator<FaceImageBean>() {
        @Override
        public FaceImageBean createFromParcel(Parcel in) {
            return new FaceImageBean(in);
        }

        @Override
        public FaceImageBean[] newArray(int size) {
            return new FaceImageBean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
    }
}
