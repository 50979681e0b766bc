/*
 * Wraps a profile response made of a boolean status, a msg string, an IsStaff int and a
 * ProfileModelData body. Only the body implements Parcelable; this wrapper does not.
 */
package com.belsadex.cairocic.model;

public class ProfileModel {
    public boolean status;
    public String msg;
    public ProfileModelData data;
    public int IsStaff;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ProfileModelData getData() {
        return data;
    }

    public void setData(ProfileModelData data) {
        this.data = data;
    }

    public int getIsStaff() {
        return IsStaff;
    }

    public void setIsStaff(int isStaff) {
        IsStaff = isStaff;
    }
}
