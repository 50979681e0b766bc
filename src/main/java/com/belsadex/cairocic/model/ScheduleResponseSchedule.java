/*
 * Holds one entry of the schedule array in ScheduleResponse. writeToParcel emits its nine strings
 * in declaration order, and the protected constructor reads them back in that order.
 * ScheduleResponse rebuilds each array element through the CREATOR below, so that is the entry
 * point when a whole response is unparceled. Changing the field order in one method but not the
 * other shifts values; for example, room's value would land in beg_tm.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleResponseSchedule implements Parcelable {

    public String mtg_no, im, crs_no, title1, days, end_tm, inst_name, beg_tm, room;

    /**
     * Protected, so outside the package an instance can be built from a Parcel only through
     * CREATOR.
     */
    protected ScheduleResponseSchedule(Parcel in) {
        mtg_no = in.readString();
        im = in.readString();
        crs_no = in.readString();
        title1 = in.readString();
        days = in.readString();
        end_tm = in.readString();
        inst_name = in.readString();
        beg_tm = in.readString();
        room = in.readString();
    }

    public ScheduleResponseSchedule(){}

    /**
     * newArray returns an array of nulls of the requested size. createTypedArray then fills it by
     * calling createFromParcel for each element.
     */
    public static final Creator<ScheduleResponseSchedule> CREATOR = new Creator<ScheduleResponseSchedule>() {
        @Override
        public ScheduleResponseSchedule createFromParcel(Parcel in) {
            return new ScheduleResponseSchedule(in);
        }

        @Override
        public ScheduleResponseSchedule[] newArray(int size) {
            return new ScheduleResponseSchedule[size];
        }
    };

    public String getBeg_tm() {
        return beg_tm;
    }

    public String getCrs_no() {
        return crs_no;
    }

    public String getDays() {
        return days;
    }

    public String getEnd_tm() {
        return end_tm;
    }

    public String getIm() {
        return im;
    }

    public String getInst_name() {
        return inst_name;
    }

    public String getMtg_no() {
        return mtg_no;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle1() {
        return title1;
    }

    public void setBeg_tm(String beg_tm) {
        this.beg_tm = beg_tm;
    }

    public void setCrs_no(String crs_no) {
        this.crs_no = crs_no;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setEnd_tm(String end_tm) {
        this.end_tm = end_tm;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setInst_name(String inst_name) {
        this.inst_name = inst_name;
    }

    public void setMtg_no(String mtg_no) {
        this.mtg_no = mtg_no;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags has no effect on writeString. describeContents returning 0 declares that no file
     * descriptors are carried.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mtg_no);
        dest.writeString(im);
        dest.writeString(crs_no);
        dest.writeString(title1);
        dest.writeString(days);
        dest.writeString(end_tm);
        dest.writeString(inst_name);
        dest.writeString(beg_tm);
        dest.writeString(room);
    }
}
