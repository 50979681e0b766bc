/*
 * Holds one news entry as nine strings that calling code sets one by one; only title, description,
 * image URL and creation date can be read back through getters.
 */
package com.belsadex.cairocic.model;

/**
 * One news entry of the portal announcements answer, filled by hand.
 */
public class NewsModel {
    public String title;
    public String subtitle;
    public String description;
    /**
     * The field, getter and setter names all keep the underscore form, as in image_url and
     * create_date.
     */
    public String image_url;
    public String create_date;
    public String school;
    public String cohort;
    public String major;
    public String id;

    public NewsModel() {}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * subtitle, school, cohort, major and id have setters only, so they can be read back only
     * through the public fields.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setCohort(String cohort) {
        this.cohort = cohort;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setId(String id) {
        this.id = id;
    }
}
