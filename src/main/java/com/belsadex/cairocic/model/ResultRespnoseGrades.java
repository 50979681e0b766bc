/*
 * Holds crs_name, grade and crs_code as strings for one element of the grades array in
 * ResultRespnose, and parcels them as three strings in a fixed order.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultRespnoseGrades implements Parcelable {

    public String crs_name, grade, crs_code ;

    public ResultRespnoseGrades(){}

    /**
     * Reads crs_name, grade and crs_code in exactly the order writeToParcel writes them. Swapping
     * two lines would not fail; it would quietly put one field's value into another.
     */
    protected ResultRespnoseGrades(Parcel in) {
        crs_name = in.readString();
        grade = in.readString();
        crs_code = in.readString();
    }

    /**
     * ResultRespnose passes this CREATOR to createTypedArray, which calls createFromParcel once
     * for each array element.
     */
    public static final Creator<ResultRespnoseGrades> CREATOR = new Creator<ResultRespnoseGrades>() {
        @Override
        public ResultRespnoseGrades createFromParcel(Parcel in) {
            return new ResultRespnoseGrades(in);
        }

        @Override
        public ResultRespnoseGrades[] newArray(int size) {
            return new ResultRespnoseGrades[size];
        }
    };

    public String getCrs_code() {
        return crs_code;
    }

    public String getCrs_name() {
        return crs_name;
    }

    public String getGrade() {
        return grade;
    }

    public void setCrs_code(String crs_code) {
        this.crs_code = crs_code;
    }

    public void setCrs_name(String crs_name) {
        this.crs_name = crs_name;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(crs_name);
        dest.writeString(grade);
        dest.writeString(crs_code);
    }
}
