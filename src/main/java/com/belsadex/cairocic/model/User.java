/*
 * Holds one chat user's details as public fields with getter and setter pairs. The no-argument
 * constructor lets the database mapper build instances, and the three-argument one makes the short
 * form that goes inside a message.
 */
package com.belsadex.cairocic.model;

/**
 * A chat user, stored under Chatting/users and inside messages and group details.
 */
public class User {
    public String email;
    public String cicId;
    public String name;
    public String availability;
    public String status;
    public String id;
    /**
     * staff is the only int field, so an instance made without setting it holds 0 rather than
     * null.
     */
    public int staff;
    public String campus;
    public String school;
    public String firebaseToken;

    /**
     * An empty constructor, required so the database mapper can create instances.
     */
    public User() {}

    /**
     * Sets only email, cicId and name; the other string fields stay null and staff stays 0, which
     * is all a message sender built in ChattingRoomActivity carries.
     */
    public User(String email, String cicId, String name) {
        this.email = email;
        this.cicId = cicId;
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCicId() {
        return cicId;
    }

    public void setCicId(String cicId) {
        this.cicId = cicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStaff() {
        return staff;
    }

    public void setStaff(int staff) {
        this.staff = staff;
    }

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }
}
