/*
 * Holds a titled group of courses with two int counts and a list of CourseModel entries, and lets
 * Android pass it between components as a Parcelable. writeToParcel and readFromParcel handle the
 * fields in one fixed order: title, ShouldRegisterCount, PassedCount, then the typed course list.
 * The Parcel constructor and CREATOR both go through readFromParcel, so a new field must be added
 * there and in writeToParcel at the same position.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdvisingMajorsheet implements Parcelable {

    public String Title;
    public int ShouldRegisterCount;
    public int PassedCount;
    /**
     * Serialized through CourseModel.CREATOR, so each element is written and read in CourseModel's
     * own field order; a null list is written as a null marker and read back as null.
     */
    public ArrayList<CourseModel>arrayList;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getShouldRegisterCount() {
        return ShouldRegisterCount;
    }

    public void setShouldRegisterCount(int shouldRegisterCount) {
        ShouldRegisterCount = shouldRegisterCount;
    }

    public int getPassedCount() {
        return PassedCount;
    }

    public void setPassedCount(int passedCount) {
        PassedCount = passedCount;
    }

    public ArrayList<CourseModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<CourseModel> arrayList) {
        this.arrayList = arrayList;
    }

    public static final Creator<AdvisingMajorsheet> CREATOR = new Creator<AdvisingMajorsheet>() {
        @Override
        public AdvisingMajorsheet createFromParcel(Parcel in) {
            return new AdvisingMajorsheet(in);
        }

        @Override
        public AdvisingMajorsheet[] newArray(int size) {
            return new AdvisingMajorsheet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AdvisingMajorsheet(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        dest.writeInt(getShouldRegisterCount());
        dest.writeInt(getPassedCount());
        dest.writeTypedList(arrayList);
    }

    public AdvisingMajorsheet(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        setTitle(in.readString());
        setShouldRegisterCount(in.readInt());
        setPassedCount(in.readInt());
        arrayList = in.createTypedArrayList(CourseModel.CREATOR);
    }
}
