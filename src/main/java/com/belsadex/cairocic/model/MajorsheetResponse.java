/*
 * Wraps a response made of a Message string, a Flag and an array of MajorsheetResponseData
 * sections, and makes the whole tree Parcelable. writeToParcel writes the message, then the Data
 * array through each element's own writeToParcel, then Flag as one byte. CREATOR reads them back
 * in that same order and uses MajorsheetResponseData.CREATOR to rebuild each section.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorsheetResponse implements Parcelable {
    public String Message;
    public MajorsheetResponseData[] Data;
    public boolean Flag;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public MajorsheetResponseData[] getData() {
        return Data;
    }

    public void setData(MajorsheetResponseData[] data) {
        Data = data;
    }

    public boolean getFlag() {
        return Flag;
    }

    public void setFlag(boolean flag) {
        Flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Message);
        dest.writeTypedArray(this.Data, flags);
        // Parcel has no direct boolean write here, so true goes out as 1 and false as 0. On
        // reading, any nonzero byte becomes true.
        dest.writeByte(this.Flag ? (byte) 1 : (byte) 0);
    }

    public static final Creator<MajorsheetResponse> CREATOR = new Creator<MajorsheetResponse>() {
        @Override
        public MajorsheetResponse createFromParcel(Parcel source) {
            MajorsheetResponse model = new MajorsheetResponse();
            model.Message = source.readString();
            // createTypedArray returns null when a null Data array was written, so a missing Data
            // comes back as null.
            model.Data = source.createTypedArray(MajorsheetResponseData.CREATOR);
            model.Flag = source.readByte() != 0;
            return model;
        }

        @Override
        public MajorsheetResponse[] newArray(int size) {
            return new MajorsheetResponse[size];
        }
    };
}
