/*
 * Holds a date and its description as plain strings, with a no-argument constructor and getter and
 * setter pairs.
 */
package com.belsadex.cairocic.model;

/**
 * One important date of the portal announcements answer.
 */
public class ImportantDatesModel {
    public String date;
    public String description;

    public ImportantDatesModel() {}

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
