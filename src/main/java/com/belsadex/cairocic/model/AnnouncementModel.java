/*
 * Holds an announcement's title, description and image path; the no-argument constructor and the
 * getter and setter pairs let a bean-style mapper create it and fill it from fields of those
 * names.
 */
package com.belsadex.cairocic.model;

/**
 * One child of the "announcement" node.
 */
public class AnnouncementModel {
    public String title;
    public String description;
    public String imagepath;

    public AnnouncementModel() {}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
