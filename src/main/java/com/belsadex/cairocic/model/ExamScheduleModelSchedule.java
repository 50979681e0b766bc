/*
 * Holds one exam-schedule entry as twelve plain strings and lets Android pass it between
 * components through a Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order into a fresh instance, so the two
 * lists act as one format. The parcel code touches the public fields directly, while the getters
 * and setters hand the same values to other callers.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamScheduleModelSchedule implements Parcelable {
    /**
     * Every field is a String with no parsing or checks, so exmdate, beg_tm and end_tm keep
     * whatever text they were given, and a field that is never set stays null.
     */
    public String exm_no;

    public String exmdate;

    public String bldg;

    public String mscat;

    public String crs_no;

    public String days;

    public String title1;

    public String end_tm;

    public String midseat_no;

    public String act_date;

    public String beg_tm;

    public String room;

    public String getExm_no() {
        return exm_no;
    }

    public void setExm_no(String exm_no) {
        this.exm_no = exm_no;
    }

    public String getExmdate() {
        return exmdate;
    }

    public void setExmdate(String exmdate) {
        this.exmdate = exmdate;
    }

    public String getBldg() {
        return bldg;
    }

    public void setBldg(String bldg) {
        this.bldg = bldg;
    }

    public String getMscat() {
        return mscat;
    }

    public void setMscat(String mscat) {
        this.mscat = mscat;
    }

    public String getCrs_no() {
        return crs_no;
    }

    public void setCrs_no(String crs_no) {
        this.crs_no = crs_no;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getEnd_tm() {
        return end_tm;
    }

    public void setEnd_tm(String end_tm) {
        this.end_tm = end_tm;
    }

    public String getMidseat_no() {
        return midseat_no;
    }

    public void setMidseat_no(String midseat_no) {
        this.midseat_no = midseat_no;
    }

    public String getAct_date() {
        return act_date;
    }

    public void setAct_date(String act_date) {
        this.act_date = act_date;
    }

    public String getBeg_tm() {
        return beg_tm;
    }

    public void setBeg_tm(String beg_tm) {
        this.beg_tm = beg_tm;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors that need
        // special parcel handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in createFromParcel. Adding, removing or moving a
        // field in one list but not the other shifts every later value into the wrong field. Null
        // strings come through intact because writeString and readString carry null.
        dest.writeString(this.exm_no);
        dest.writeString(this.exmdate);
        dest.writeString(this.bldg);
        dest.writeString(this.mscat);
        dest.writeString(this.crs_no);
        dest.writeString(this.days);
        dest.writeString(this.title1);
        dest.writeString(this.end_tm);
        dest.writeString(this.midseat_no);
        dest.writeString(this.act_date);
        dest.writeString(this.beg_tm);
        dest.writeString(this.room);
    }

    public static final Creator<ExamScheduleModelSchedule> CREATOR = new Creator<ExamScheduleModelSchedule>() {
        @Override
        public ExamScheduleModelSchedule createFromParcel(Parcel source) {
            // Builds the object with the default constructor and fills the public fields directly,
            // reading the strings in exactly the order writeToParcel wrote them.
            ExamScheduleModelSchedule model = new ExamScheduleModelSchedule();
            model.exm_no = source.readString();
            model.exmdate = source.readString();
            model.bldg = source.readString();
            model.mscat = source.readString();
            model.crs_no = source.readString();
            model.days = source.readString();
            model.title1 = source.readString();
            model.end_tm = source.readString();
            model.midseat_no = source.readString();
            model.act_date = source.readString();
            model.beg_tm = source.readString();
            model.room = source.readString();
            return model;
        }

        @Override
        public ExamScheduleModelSchedule[] newArray(int size) {
            // Gives Parcel a typed array of the requested size, with every slot null, for
            // unparceling arrays of this class.
            return new ExamScheduleModelSchedule[size];
        }
    };
}
