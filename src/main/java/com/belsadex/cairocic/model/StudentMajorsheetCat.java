/*
 * Groups a list of MajorsheetModel entries under a title string.
 */
package com.belsadex.cairocic.model;

import java.util.ArrayList;

public class StudentMajorsheetCat {

    public String title;

    /**
     * Null until setArrayList is called. The getter returns this same list, so changes made
     * through it affect this object.
     */
    public ArrayList<MajorsheetModel> arrayList;

    public ArrayList<MajorsheetModel> getArrayList() {
        return arrayList;
    }

    public String getTitle() {
        return title;
    }

    public void setArrayList(ArrayList<MajorsheetModel> arrayList) {
        this.arrayList = arrayList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
