/*
 * Parcelable holder of a flag, an array of CouresContentResponseLectures and an announcement
 * string. writeToParcel stores flag as a single byte, 1 or 0, then the typed lecture array, then
 * the announcement. CREATOR reads them back in that order into a fresh instance.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouresContentResponse implements Parcelable {
    public boolean flag;
    public CouresContentResponseLectures[] lectures;
    public String announcement;

    public CouresContentResponse(){

    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public CouresContentResponseLectures[] getLectures() {
        return lectures;
    }

    public void setLectures(CouresContentResponseLectures[] lectures) {
        this.lectures = lectures;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public static final Creator<CouresContentResponse> CREATOR = new Creator<CouresContentResponse>() {
        @Override
        public CouresContentResponse createFromParcel(Parcel in) {
            CouresContentResponse response = new CouresContentResponse();
            // Any nonzero byte reads as true, so the 1/0 encoding from writeToParcel always
            // round-trips.
            response.flag = in.readByte() != 0;
            response.lectures = in.createTypedArray(CouresContentResponseLectures.CREATOR);
            response.announcement = in.readString();
            return response;
        }

        @Override
        public CouresContentResponse[] newArray(int size) {
            return new CouresContentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (flag ? 1 : 0));
        // Each lecture is written through its own writeToParcel; a null array round-trips as null
        // through createTypedArray.
        dest.writeTypedArray(lectures, flags);
        dest.writeString(announcement);
    }
}
