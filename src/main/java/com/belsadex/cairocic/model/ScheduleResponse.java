/*
 * Wraps a schedule response: an array of ScheduleResponseSchedule entries plus an int flag and
 * three strings, all parceled in one fixed order. The array goes first via writeTypedArray. The
 * protected constructor reads it back with the element class's CREATOR before reading the scalar
 * fields.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleResponse implements Parcelable{

    public ScheduleResponseSchedule[] schedule;
    /**
     * Parceled with writeInt and readInt; the meaning of its values is not set in this class, and
     * an unset flag is 0.
     */
    public int flag;
    public String sess, yr, message;

    protected ScheduleResponse(Parcel in) {
        // Must come first, matching writeToParcel. A null schedule comes back as null rather than
        // as an empty array.
        schedule = in.createTypedArray(ScheduleResponseSchedule.CREATOR);
        flag = in.readInt();
        sess = in.readString();
        yr = in.readString();
        message = in.readString();
    }

    public ScheduleResponse(){}

    public static final Creator<ScheduleResponse> CREATOR = new Creator<ScheduleResponse>() {
        @Override
        public ScheduleResponse createFromParcel(Parcel in) {
            return new ScheduleResponse(in);
        }

        @Override
        public ScheduleResponse[] newArray(int size) {
            return new ScheduleResponse[size];
        }
    };

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ScheduleResponseSchedule[] getSchedule() {
        return schedule;
    }

    public String getSess() {
        return sess;
    }

    public String getYr() {
        return yr;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSchedule(ScheduleResponseSchedule[] schedule) {
        this.schedule = schedule;
    }

    public void setSess(String sess) {
        this.sess = sess;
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
        dest.writeTypedArray(schedule, flags);
        dest.writeInt(flag);
        dest.writeString(sess);
        dest.writeString(yr);
        dest.writeString(message);
    }
}
