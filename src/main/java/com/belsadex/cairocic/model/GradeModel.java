/*
 * Holds one course result as four strings: code, name, grade and a flag. The three-argument
 * constructor fills everything except flag, which stays null until setFlag is called. The empty
 * constructor leaves every field null, for callers that fill the object through the setters.
 */
package com.belsadex.cairocic.model;

public class GradeModel {
    public String courseCode;
    public String courseName;
    public String courseGrade;
    public String flag;

    public GradeModel(String courseCode, String courseName, String courseGrade) {
        this.courseCode = courseCode;
        this.courseName = courseName;
        this.courseGrade = courseGrade;
    }

    public GradeModel() {
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseGrade() {
        return courseGrade;
    }

    public void setCourseGrade(String courseGrade) {
        this.courseGrade = courseGrade;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
