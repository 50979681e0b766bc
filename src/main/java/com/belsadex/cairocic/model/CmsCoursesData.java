/*
 * Parcelable holder of four string fields. Its CREATOR builds an empty instance and assigns the
 * fields directly instead of using a Parcel constructor. It reads crs_no, sess, title1 and
 * crsstate in exactly the order that writeToParcel writes them.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CmsCoursesData  implements Parcelable {
    /**
     * Any of these may be null; Parcel.writeString and readString carry null through the round
     * trip.
     */
    public String crs_no, sess, title1;
    public String crsstate;

    public static final Creator<CmsCoursesData> CREATOR = new Creator<CmsCoursesData>()
    {
        @Override
        public CmsCoursesData createFromParcel(Parcel in)
        {
            // Uses the implicit no-argument constructor; adding an explicit constructor to the
            // class would also require declaring a no-argument one for this line to compile.
            CmsCoursesData data = new CmsCoursesData();
            data.crs_no = in.readString();
            data.sess = in.readString();
            data.title1 = in.readString();
            data.crsstate = in.readString();
            return data;
        }

        @Override
        public CmsCoursesData[] newArray(int size)
        {
            return new CmsCoursesData[size];
        }
    };

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getCrs_no() {
        return crs_no;
    }

    public void setCrs_no(String crs_no) {
        this.crs_no = crs_no;
    }

    public String getSess() {
        return sess;
    }

    public void setSess(String sess) {
        this.sess = sess;
    }

    public String getCrsstate() {
        return crsstate;
    }

    public void setCrsstate(String crsstate) {
        this.crsstate = crsstate;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(crs_no);
        dest.writeString(sess);
        dest.writeString(title1);
        dest.writeString(crsstate);
    }
}
