/*
 * Carries a message string and a showresult flag, and parcels them as one string followed by one
 * byte, which the protected constructor reads back in that order.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultRespnoseChkResult implements Parcelable {

    public String msg;
    public boolean showresult;

    public ResultRespnoseChkResult(){}

    protected ResultRespnoseChkResult(Parcel in) {
        msg = in.readString();
        // The boolean travels as a byte: writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        showresult = in.readByte() != 0;
    }

    public static final Creator<ResultRespnoseChkResult> CREATOR = new Creator<ResultRespnoseChkResult>() {
        @Override
        public ResultRespnoseChkResult createFromParcel(Parcel in) {
            return new ResultRespnoseChkResult(in);
        }

        @Override
        public ResultRespnoseChkResult[] newArray(int size) {
            return new ResultRespnoseChkResult[size];
        }
    };

    public String getMsg() {
        return msg;
    }

    public boolean getShowresult() {
        return showresult;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShowresult(boolean showresult) {
        this.showresult = showresult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeByte((byte) (showresult ? 1 : 0));
    }
}
