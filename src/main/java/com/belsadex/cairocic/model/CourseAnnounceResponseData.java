/*
 * Parcelable holder of five string fields, used as the element type of
 * CourseAnnounceResponse.data. CREATOR creates an empty instance and reads creator, ano_no,
 * anotxt, crdate and lastname in the order that writeToParcel writes them. The fields mirror
 * CourseAnnounceModel, but this class has no conversion between the two.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseAnnounceResponseData implements Parcelable {
    public String creator,ano_no,anotxt,crdate,lastname;

    public static final Creator<CourseAnnounceResponseData> CREATOR = new Creator<CourseAnnounceResponseData>() {
        @Override
        public CourseAnnounceResponseData createFromParcel(Parcel in) {
            // Relies on the implicit no-argument constructor, since the class declares none.
            CourseAnnounceResponseData data = new CourseAnnounceResponseData();
            data.creator = in.readString();
            data.ano_no = in.readString();
            data.anotxt = in.readString();
            data.crdate = in.readString();
            data.lastname = in.readString();
            return data;
        }

        @Override
        public CourseAnnounceResponseData[] newArray(int size) {
            return new CourseAnnounceResponseData[size];
        }
    };

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAno_no() {
        return ano_no;
    }

    public void setAno_no(String ano_no) {
        this.ano_no = ano_no;
    }

    public String getAnotxt() {
        return anotxt;
    }

    public void setAnotxt(String anotxt) {
        this.anotxt = anotxt;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in createFromParcel field for field; all five are strings, so
        // a slip in order would swap values instead of throwing.
        dest.writeString(creator);
        dest.writeString(ano_no);
        dest.writeString(anotxt);
        dest.writeString(crdate);
        dest.writeString(lastname);
    }
}
