/*
 * Wrapper holding a list of CmsCoursesData, a boolean Flag and a Message string; it is not
 * Parcelable, and its boolean getter is named getFlag rather than isFlag.
 */
package com.belsadex.cairocic.model;

import java.util.List;

public class CmsCourses {
    public List<CmsCoursesData> Data;
    public boolean Flag;
    public String Message;

    public List<CmsCoursesData> getData() {
        return Data;
    }

    public void setData(List<CmsCoursesData> data) {
        Data = data;
    }

    public boolean getFlag() {
        return Flag;
    }

    public void setFlag(boolean flag) {
        Flag = flag;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
