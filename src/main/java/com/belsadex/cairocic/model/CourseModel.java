/*
 * Parcelable course record with nine string fields and two int fields, crs_lvl and registered,
 * marked @Keep so code shrinking keeps it. AdvisingMajorsheet writes it as a typed list. The
 * Parcel constructor and CREATOR both call readFromParcel, which shares one order with
 * writeToParcel: crs_no, crs_lvl, title, hrs, schd, mtgs, crsCat, crsType, reqisit, passed,
 * registered. That order differs from the order in which the fields are declared.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CourseModel implements Parcelable {

    /**
     * passed is kept as a String while registered is an int, so neither carries a built-in
     * true/false meaning here.
     */
    public String crs_no,title,hrs,schd,mtgs,crsCat,crsType,reqisit, passed;
    public int registered;
    public int crs_lvl;

    public CourseModel(){

    }

    /**
     * Lets CREATOR build an instance straight from a Parcel.
     */
    public CourseModel(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in){

        crs_no = in.readString();
        // The int crs_lvl comes second, right after crs_no, matching writeToParcel; reading it at
        // any other point would take a string slot as an int and misalign every field after it.
        crs_lvl = in.readInt();
        title = in.readString();
        hrs = in.readString();
        schd = in.readString();
        mtgs = in.readString();
        crsCat = in.readString();
        crsType = in.readString();
        reqisit = in.readString();
        passed = in.readString();
        // Read last through the setter, just as writeToParcel writes it last through the getter;
        // both only touch the field.
        setRegistered(in.readInt());
    }

    public int getCrs_lvl() {
        return crs_lvl;
    }

    public void setCrs_lvl(int crs_lvl) {
        this.crs_lvl = crs_lvl;
    }

    public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel in) {
            return new CourseModel(in);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public String getReqisit() {
        return reqisit;
    }

    public void setReqisit(String reqisit) {
        this.reqisit = reqisit;
    }

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public String getCrs_no() {
        return crs_no;
    }

    public void setCrs_no(String crs_no) {
        this.crs_no = crs_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHrs() {
        return hrs;
    }

    public void setHrs(String hrs) {
        this.hrs = hrs;
    }

    public String getSchd() {
        return schd;
    }

    public void setSchd(String schd) {
        this.schd = schd;
    }

    public String getMtgs() {
        return mtgs;
    }

    public void setMtgs(String mtgs) {
        this.mtgs = mtgs;
    }

    public String getCrsCat() {
        return crsCat;
    }

    public void setCrsCat(String crsCat) {
        this.crsCat = crsCat;
    }

    public String getCrsType() {
        return crsType;
    }

    public void setCrsType(String crsType) {
        this.crsType = crsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(crs_no);
        dest.writeInt(crs_lvl);
        dest.writeString(title);
        dest.writeString(hrs);
        dest.writeString(schd);
        dest.writeString(mtgs);
        dest.writeString(crsCat);
        dest.writeString(crsType);
        dest.writeString(reqisit);
        dest.writeString(passed);
        dest.writeInt(getRegistered());
    }
}
