/*
 * Holds one schedule entry of twelve string fields and moves it through a Parcel. writeToParcel
 * emits the fields in declaration order. Both the public Parcel constructor and readFromParcel
 * read them back in that same order. The three lists have to stay in step, since a Parcel keeps no
 * field names and a mismatch shifts every later value into the wrong field. readFromParcel refills
 * an existing instance instead of creating a new one, while CREATOR always goes through the
 * constructor.
 */
package com.belsadex.cairocic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleModel implements Parcelable {

    /**
     * Every field, including beg_tm, end_tm, days and max_reg, is a plain string, so comparison or
     * arithmetic on them needs parsing by the caller. Fields left unset stay null and parcel as
     * null.
     */
    public String cw_no, CrsTitle, max_reg, crs_no, mscat, beg_tm, end_tm, days, mtg_no, im, room, inst_name;

    public ScheduleModel(){}

    /**
     * Public, unlike the protected Parcel constructors of the other Parcelable models here, so
     * code outside the package can build an instance straight from a Parcel.
     */
    public ScheduleModel(Parcel in) {
        cw_no = in.readString();
        CrsTitle = in.readString();
        max_reg = in.readString();
        crs_no = in.readString();
        mscat = in.readString();
        beg_tm = in.readString();
        end_tm = in.readString();
        days = in.readString();
        mtg_no = in.readString();
        im = in.readString();
        room = in.readString();
        inst_name = in.readString();
    }

    public static final Creator<ScheduleModel> CREATOR = new Creator<ScheduleModel>() {
        @Override
        public ScheduleModel createFromParcel(Parcel in) {
            return new ScheduleModel(in);
        }

        @Override
        public ScheduleModel[] newArray(int size) {
            return new ScheduleModel[size];
        }
    };

    public String getBeg_tm() {
        return beg_tm;
    }

    public String getCrsTitle() {
        return CrsTitle;
    }

    public String getCrs_no() {
        return crs_no;
    }

    public String getCw_no() {
        return cw_no;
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

    /**
     * The accessor names differ from the field here: getMaxReg and setMaxReg wrap max_reg, while
     * every other pair repeats its field name.
     */
    public String getMaxReg() {
        return max_reg;
    }

    public String getMscat() {
        return mscat;
    }

    public String getMtg_no() {
        return mtg_no;
    }

    public String getRoom() {
        return room;
    }

    /**
     * Overwrites all twelve fields of this instance, starting at the parcel's current position. It
     * must consume exactly what writeToParcel produced; reading a parcel written by another class
     * yields misplaced values.
     */
    public void readFromParcel(Parcel in) {
        cw_no = in.readString();
        CrsTitle = in.readString();
        max_reg = in.readString();
        crs_no = in.readString();
        mscat = in.readString();
        beg_tm = in.readString();
        end_tm = in.readString();
        days = in.readString();
        mtg_no = in.readString();
        im = in.readString();
        room = in.readString();
        inst_name = in.readString();
    }

    public void setBeg_tm(String beg_tm) {
        this.beg_tm = beg_tm;
    }

    public void setCrsTitle(String crsTitle) {
        CrsTitle = crsTitle;
    }

    public void setCrs_no(String crs_no) {
        this.crs_no = crs_no;
    }

    public void setCw_no(String cw_no) {
        this.cw_no = cw_no;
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

    public void setMaxReg(String max_reg) {
        this.max_reg = max_reg;
    }

    public void setMscat(String mscat) {
        this.mscat = mscat;
    }

    public void setMtg_no(String mtg_no) {
        this.mtg_no = mtg_no;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these twelve writes is the contract that both the constructor and
     * readFromParcel follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cw_no);
        dest.writeString(CrsTitle);
        dest.writeString(max_reg);
        dest.writeString(crs_no);
        dest.writeString(mscat);
        dest.writeString(beg_tm);
        dest.writeString(end_tm);
        dest.writeString(days);
        dest.writeString(mtg_no);
        dest.writeString(im);
        dest.writeString(room);
        dest.writeString(inst_name);
    }
}
