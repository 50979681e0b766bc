/*
 * Parcelable holder of an array of ExamScheduleModelSchedule, an int flag and three strings.
 * writeToParcel writes schedule, flag, sess, yr and message in that order, and CREATOR reads them
 * back into a fresh instance in the same order.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamScheduleModel implements Parcelable {

    public ExamScheduleModelSchedule[] schedule;
    /**
     * Unlike the boolean flag in CouresContentResponse, this one is an int, written and read with
     * writeInt and readInt, so any int value survives the round trip.
     */
    public int flag;
    public String sess,yr,message;

    public ExamScheduleModel(){

    }
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ExamScheduleModelSchedule[] getSchedule() {
        return schedule;
    }

    public void setSchedule(ExamScheduleModelSchedule[] schedule) {
        this.schedule = schedule;
    }

    public static final Creator<ExamScheduleModel> CREATOR = new Creator<ExamScheduleModel>() {
        @Override
        public ExamScheduleModel createFromParcel(Parcel in) {
            ExamScheduleModel examScheduleModel = new ExamScheduleModel();
            // The typed array comes first, before the flag, because writeToParcel writes it first;
            // a null schedule is read back as null.
            examScheduleModel.schedule = in.createTypedArray(ExamScheduleModelSchedule.CREATOR);
            examScheduleModel.flag = in.readInt();
            examScheduleModel.sess = in.readString();
            examScheduleModel.yr = in.readString();
            examScheduleModel.message = in.readString();
            return examScheduleModel;
        }

        @Override
        public ExamScheduleModel[] newArray(int size) {
            return new ExamScheduleModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is handed on to each schedule element's writeToParcel.
        dest.writeTypedArray(schedule, flags);
        dest.writeInt(this.flag);
        dest.writeString(this.sess);
        dest.writeString(this.yr);
        dest.writeString(this.message);
    }
}
