/*
 * Holds one meeting row as ten strings, mtg_no through title, plus the int mtgSelect, which is
 * kept apart from that data. Every string is stored as given, so beg_tm, end_tm and max are never
 * parsed or checked, and an unset field is null. The class declares no constructor, so instances
 * start empty and are filled one field at a time.
 */
package com.belsadex.cairocic.model;

public class MeetingModel {
    public String mtg_no;

    public String grp;

    public String days;

    public String instr;

    public String max;

    public String im;

    public String beg_tm;

    public String end_tm;

    public String room;

    public String title;

    // for select meeting
    public int mtgSelect;

    public String getMtg_no() {
        return mtg_no;
    }

    public void setMtg_no(String mtg_no) {
        this.mtg_no = mtg_no;
    }

    public String getGrp() {
        return grp;
    }

    public void setGrp(String grp) {
        this.grp = grp;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getInstr() {
        return instr;
    }

    public void setInstr(String instr) {
        this.instr = instr;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public String getBeg_tm() {
        return beg_tm;
    }

    public void setBeg_tm(String beg_tm) {
        this.beg_tm = beg_tm;
    }

    public String getEnd_tm() {
        return end_tm;
    }

    public void setEnd_tm(String end_tm) {
        this.end_tm = end_tm;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the value set through setMtgSelect. A new instance returns 0, because no constructor
     * sets this field.
     */
    public int getMtgSelect() {
        return mtgSelect;
    }

    public void setMtgSelect(int mtgSelect) {
        this.mtgSelect = mtgSelect;
    }
}
