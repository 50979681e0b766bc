/*
 * Holds one course record as nine plain strings, CrsCode through crstype, with a getter and setter
 * for each. The field names match MajorsheetResponseDataRows apart from the letter case of crscat
 * and crstype. Unlike that class, this one is not Parcelable, and nothing here converts between
 * the two. Values are stored exactly as given, and any field that is never set stays null.
 */
package com.belsadex.cairocic.model;

public class MajorsheetModel {
    public String CrsCode;
    public String CrsTitle;
    public String CrdsHours;
    public String Degree;
    public String Grade;
    public String AcadYear;
    public String Semester;
    public String crscat;
    public String crstype;

    public String getCrsCode() {
        return CrsCode;
    }

    public void setCrsCode(String crsCode) {
        // The parameter is crsCode and the field is CrsCode, so this plain assignment reaches the
        // field without needing this. The same holds for the other capitalised setters.
        CrsCode = crsCode;
    }

    public String getCrsTitle() {
        return CrsTitle;
    }

    public void setCrsTitle(String crsTitle) {
        CrsTitle = crsTitle;
    }

    public String getCrdsHours() {
        return CrdsHours;
    }

    public void setCrdsHours(String crdsHours) {
        CrdsHours = crdsHours;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getAcadYear() {
        return AcadYear;
    }

    public void setAcadYear(String acadYear) {
        AcadYear = acadYear;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getCrscat() {
        return crscat;
    }

    public void setCrscat(String crscat) {
        this.crscat = crscat;
    }

    public String getCrstype() {
        return crstype;
    }

    public void setCrstype(String crstype) {
        this.crstype = crstype;
    }
}
