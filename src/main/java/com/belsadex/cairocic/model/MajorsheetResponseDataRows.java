/*
 * Holds one course row of a major-sheet response as nine strings and carries it through a Parcel.
 * writeToParcel and createFromParcel both handle the fields in declaration order, Crscat first and
 * CrsCode last. MajorsheetResponseData rebuilds its rows array through this class's CREATOR, so
 * these rows sit at the bottom of the MajorsheetResponse tree.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorsheetResponseDataRows implements Parcelable {
    public String Crscat;
    public String Semester;
    public String AcadYear;
    public String Degree;
    public String CrsTitle;
    public String CrdsHours;
    public String Grade;
    public String Crstype;
    public String CrsCode;

    public String getCrscat() {
        return Crscat;
    }

    public void setCrscat(String crscat) {
        // Each parameter name differs from its capitalised field only in case, so the field is
        // assigned directly without this.
        Crscat = crscat;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getAcadYear() {
        return AcadYear;
    }

    public void setAcadYear(String acadYear) {
        AcadYear = acadYear;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public String getCrsTitle() {
        return CrsTitle;
    }

    public void setCrsTitle(String crsTitle) {
        CrsTitle = crsTitle;
    }

    public String getCrdsHours() {
        return CrdsHours;
    }

    public void setCrdsHours(String crdsHours) {
        CrdsHours = crdsHours;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getCrstype() {
        return Crstype;
    }

    public void setCrstype(String crstype) {
        Crstype = crstype;
    }

    public String getCrsCode() {
        return CrsCode;
    }

    public void setCrsCode(String crsCode) {
        CrsCode = crsCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString here pairs with the readString at the same position in
        // createFromParcel. If a field were inserted before Grade in only one list, Grade would
        // receive the new value, and Crstype and CrsCode would shift along with it.
        dest.writeString(this.Crscat);
        dest.writeString(this.Semester);
        dest.writeString(this.AcadYear);
        dest.writeString(this.Degree);
        dest.writeString(this.CrsTitle);
        dest.writeString(this.CrdsHours);
        dest.writeString(this.Grade);
        dest.writeString(this.Crstype);
        dest.writeString(this.CrsCode);
    }

    public static final Creator<MajorsheetResponseDataRows> CREATOR = new Creator<MajorsheetResponseDataRows>() {
        @Override
        public MajorsheetResponseDataRows createFromParcel(Parcel source) {
            // Fills the public fields straight from the parcel on a default-constructed instance,
            // so no setter code runs.
            MajorsheetResponseDataRows model = new MajorsheetResponseDataRows();
            model.Crscat = source.readString();
            model.Semester = source.readString();
            model.AcadYear = source.readString();
            model.Degree = source.readString();
            model.CrsTitle = source.readString();
            model.CrdsHours = source.readString();
            model.Grade = source.readString();
            model.Crstype = source.readString();
            model.CrsCode = source.readString();
            return model;
        }

        @Override
        public MajorsheetResponseDataRows[] newArray(int size) {
            // Used by Parcel when it needs a typed array of rows; every slot starts null until it
            // is filled.
            return new MajorsheetResponseDataRows[size];
        }
    };
}
