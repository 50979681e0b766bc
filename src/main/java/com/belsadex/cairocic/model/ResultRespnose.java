/*
 * Holds one result response and lets Android pass it between components as a Parcel. It has five
 * string values, an array of ResultRespnoseGrades entries and a nested ResultRespnoseChkResult.
 * writeToParcel flattens the strings in a fixed order, then the grades array, then the nested
 * object. The Parcel constructor reads them back in that same order, so adding or moving a field
 * means changing both places together. The nested types supply their own CREATORs, which this
 * class relies on when reading.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultRespnose implements Parcelable {

    /**
     * All five values are kept as strings, so any numeric parsing is left to the caller; each may
     * be null and comes back as null after a parcel round trip.
     */
    public String TermGPA, RemainingCourses, Percentage, GPA, PassedCourses;
    public ResultRespnoseGrades[] grades;
    public ResultRespnoseChkResult chkResult;

    public ResultRespnose(){}

    protected ResultRespnose(Parcel in) {

        TermGPA = in.readString();
        RemainingCourses = in.readString();
        Percentage = in.readString();
        GPA = in.readString();
        PassedCourses = in.readString();
        // createTypedArray reads back the length that writeTypedArray stored first. A null grades
        // array returns as null, and an empty one returns as a zero-length array.
        grades = in.createTypedArray(ResultRespnoseGrades.CREATOR);
        // Passing the nested class's loader lets readParcelable find ResultRespnoseChkResult's
        // CREATOR. A null chkResult written by writeParcelable reads back as null.
        chkResult = in.readParcelable(ResultRespnoseChkResult.class.getClassLoader());
    }

    public static final Creator<ResultRespnose> CREATOR = new Creator<ResultRespnose>() {
        @Override
        public ResultRespnose createFromParcel(Parcel in) {
            return new ResultRespnose(in);
        }

        @Override
        public ResultRespnose[] newArray(int size) {
            return new ResultRespnose[size];
        }
    };

    public ResultRespnoseChkResult getChkResult() {
        return chkResult;
    }

    public String getGPA() {
        return GPA;
    }

    public ResultRespnoseGrades[] getGrades() {
        return grades;
    }

    public String getPassedCourses() {
        return PassedCourses;
    }

    public String getPercentage() {
        return Percentage;
    }

    public String getRemainingCourses() {
        return RemainingCourses;
    }

    public String getTermGPA() {
        return TermGPA;
    }

    public void setChkResult(ResultRespnoseChkResult chkResult) {
        this.chkResult = chkResult;
    }

    public void setGPA(String GPA) {
        this.GPA = GPA;
    }

    public void setGrades(ResultRespnoseGrades[] grades) {
        this.grades = grades;
    }

    public void setPassedCourses(String passedCourses) {
        PassedCourses = passedCourses;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public void setRemainingCourses(String remainingCourses) {
        RemainingCourses = remainingCourses;
    }

    public void setTermGPA(String termGPA) {
        TermGPA = termGPA;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TermGPA);
        dest.writeString(RemainingCourses);
        dest.writeString(Percentage);
        dest.writeString(GPA);
        dest.writeString(PassedCourses);
        dest.writeTypedArray(grades, flags);
        // Written last, so it must stay the last value read in the Parcel constructor; anything
        // added after it must be read after it too.
        dest.writeParcelable(chkResult, flags);
    }
}
