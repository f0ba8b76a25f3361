package com.xbrc.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * A picked place: its address text and its coordinates.
 */
public class PositionItem implements Parcelable {

    private String poiName;
    private LatLonPoint latLonPoint;

    public PositionItem(String poiName, LatLonPoint latLonPoint) {
        this.poiName = poiName;
        this.latLonPoint = latLonPoint;
    }

    protected PositionItem(Parcel in) {
        poiName = in.readString();
        latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiName);
        dest.writeParcelable(latLonPoint, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PositionItem> CREATOR = new Creator<PositionItem>() {
        @Override
        public PositionItem createFromParcel(Parcel in) {
            return new PositionItem(in);
        }

        @Override
        public PositionItem[] newArray(int size) {
            return new PositionItem[size];
        }
    };
}
