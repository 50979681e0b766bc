/*
 * Holds one titled section of a major-sheet response with its array of MajorsheetResponseDataRows,
 * and makes both Parcelable. The title is written before the rows, and createFromParcel reads in
 * that same order, rebuilding each row through MajorsheetResponseDataRows.CREATOR. Swapping the
 * two steps on only one side would make the reader misread the stream.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorsheetResponseData implements Parcelable {
    public MajorsheetResponseDataRows[] rows;
    public String title;

    public MajorsheetResponseDataRows[] getRows() {
        return rows;
    }

    public void setRows(MajorsheetResponseDataRows[] rows) {
        this.rows = rows;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeTypedArray writes the array length followed by each row, or a null marker when rows
        // is null. createTypedArray turns that marker back into null.
        dest.writeTypedArray(this.rows, flags);
    }

    public static final Creator<MajorsheetResponseData> CREATOR = new Creator<MajorsheetResponseData>() {
        @Override
        public MajorsheetResponseData createFromParcel(Parcel source) {
            MajorsheetResponseData model = new MajorsheetResponseData();
            model.title = source.readString();
            model.rows = source.createTypedArray(MajorsheetResponseDataRows.CREATOR);
            return model;
        }

        @Override
        public MajorsheetResponseData[] newArray(int size) {
            return new MajorsheetResponseData[size];
        }
    };
}
