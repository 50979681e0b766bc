/*
 * Parcelable wrapper around an array of CourseAnnounceResponseData, which is its only serialized
 * field; the no-argument constructor leaves data null until it is set or read from a Parcel.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseAnnounceResponse implements Parcelable {
    public CourseAnnounceResponseData[]data;
    public CourseAnnounceResponse(){

    }

    public static final Creator<CourseAnnounceResponse> CREATOR = new Creator<CourseAnnounceResponse>() {
        @Override
        public CourseAnnounceResponse createFromParcel(Parcel in) {
            CourseAnnounceResponse response = new CourseAnnounceResponse();
            // Each element is rebuilt through CourseAnnounceResponseData.CREATOR. An array written
            // as null comes back as null, and null elements come back as null entries.
            response.data = in.createTypedArray(CourseAnnounceResponseData.CREATOR);
            return response;
        }

        @Override
        public CourseAnnounceResponse[] newArray(int size) {
            return new CourseAnnounceResponse[size];
        }
    };

    public CourseAnnounceResponseData[] getData() {
        return data;
    }

    public void setData(CourseAnnounceResponseData[] data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is handed on to each element's writeToParcel.
        dest.writeTypedArray(data, flags);
    }
}
