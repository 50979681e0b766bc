/*
 * Plain mutable holder of five string fields with pass-through accessors. It has the same fields
 * as CourseAnnounceResponseData but does not implement Parcelable, so it cannot be passed in a
 * Bundle or Intent as it stands. All fields are null until set.
 */
package com.belsadex.cairocic.model;

public class CourseAnnounceModel {
    public String creator,ano_no,anotxt,crdate,lastname;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAno_no() {
        return ano_no;
    }

    public void setAno_no(String ano_no) {
        this.ano_no = ano_no;
    }

    public String getAnotxt() {
        return anotxt;
    }

    public void setAnotxt(String anotxt) {
        this.anotxt = anotxt;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }
}
