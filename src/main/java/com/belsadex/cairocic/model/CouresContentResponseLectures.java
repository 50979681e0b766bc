/*
 * Parcelable holder of eight string fields, used as the element type of
 * CouresContentResponse.lectures. CREATOR fills a new empty instance field by field, and
 * writeToParcel writes the same eight fields in the same order: weeks, name, crdate, fileext, url,
 * lastname, sess, yr. Every field is a String, so a mismatch in order would not fail; it would
 * quietly put each value into another field's slot.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouresContentResponseLectures implements Parcelable {
    /**
     * All eight fields are public and nullable, and the getters and setters are plain
     * pass-throughs, so code may set the fields directly, as CREATOR does.
     */
    public String weeks, name, crdate, fileext,url, lastname,sess,yr;

    public CouresContentResponseLectures(){

    }

    public static final Creator<CouresContentResponseLectures> CREATOR = new Creator<CouresContentResponseLectures>() {
        @Override
        public CouresContentResponseLectures createFromParcel(Parcel in) {
            // Built through the no-argument constructor so that fields can be assigned one by one
            // in write order.
            CouresContentResponseLectures lectures = new CouresContentResponseLectures();
            lectures.weeks = in.readString();
            lectures.name = in.readString();
            lectures.crdate = in.readString();
            lectures.fileext = in.readString();
            lectures.url = in.readString();
            lectures.lastname = in.readString();
            lectures.sess = in.readString();
            lectures.yr = in.readString();
            return lectures;
        }

        @Override
        public CouresContentResponseLectures[] newArray(int size) {
            return new CouresContentResponseLectures[size];
        }
    };

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

    public String getFileext() {
        return fileext;
    }

    public void setFileext(String fileext) {
        this.fileext = fileext;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getSess() {
        return sess;
    }

    public void setSess(String sess) {
        this.sess = sess;
    }

    public String getYr() {
        return yr;
    }

    public void setYr(String yr) {
        this.yr = yr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with createFromParcel above; a new field has to go in at the
        // same position in both.
        dest.writeString(weeks);
        dest.writeString(name);
        dest.writeString(crdate);
        dest.writeString(fileext);
        dest.writeString(url);
        dest.writeString(lastname);
        dest.writeString(sess);
        dest.writeString(yr);
    }
}
