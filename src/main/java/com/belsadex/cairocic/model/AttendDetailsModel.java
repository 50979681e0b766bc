/*
 * Holds one meeting record as six strings, with a no-argument constructor and setters so that a
 * mapper or parser can fill it field by field.
 */
package com.belsadex.cairocic.model;

/**
 * One attended (or missed) meeting of a course.
 */
public class AttendDetailsModel {
    public String id;
    public String room;
    public String date;
    public String time;
    public String day;
    public String week;

    public AttendDetailsModel() {}

    /**
     * id has a setter but no getter, unlike the other five fields, so code reading through getters
     * sees only room, date, time, day and week.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
