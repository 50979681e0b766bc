/*
 * Plain mutable holder of seven string fields, a float per and a list of AttendDetailsModel
 * objects. Unlike most neighbouring models it is not Parcelable, so it cannot be put into an
 * Intent or Bundle as it stands. Each accessor reads or writes its public field directly with no
 * checks; the strings and the list stay null, and per stays 0.0, until set.
 */
package com.belsadex.cairocic.model;

import java.util.ArrayList;

public class AttendModel {

    public String day, from, to, times, taken, room, im;
    public float per;

    /**
     * Nothing here creates the list; it stays null until setAttendDetailsModel assigns one.
     */
    public ArrayList<AttendDetailsModel> attendDetailsModel;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTaken() {
        return taken;
    }

    public void setTaken(String taken) {
        this.taken = taken;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public float getPer() {
        return per;
    }

    public void setPer(float per) {
        this.per = per;
    }

    public ArrayList<AttendDetailsModel> getAttendDetailsModel() {
        return attendDetailsModel;
    }

    public void setAttendDetailsModel(ArrayList<AttendDetailsModel> attendDetailsModel) {
        this.attendDetailsModel = attendDetailsModel;
    }
}
