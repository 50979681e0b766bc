/*
 * Holds ten string fields of a student record, with one getter and one setter per field and no
 * other behaviour or validation.
 */
package com.belsadex.cairocic.model;

public class StudentFirebaseModel {
    public String campus, conc, jenzId, lastLogin, major, name, program, school, tokenId, username;

    /**
     * An explicit public no-argument constructor. Code that builds instances by reflection can
     * create an empty object and then populate it through the setters or the public fields.
     */
    public StudentFirebaseModel(){}

    public String getCampus() {
        return campus;
    }

    public String getConc() {
        return conc;
    }

    public String getJenzId() {
        return jenzId;
    }

    /**
     * Kept as a plain string; no time type or format is imposed here.
     */
    public String getLastLogin() {
        return lastLogin;
    }

    public String getMajor() {
        return major;
    }

    public String getName() {
        return name;
    }

    public String getProgram() {
        return program;
    }

    public String getSchool() {
        return school;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUsername() {
        return username;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public void setConc(String conc) {
        this.conc = conc;
    }

    public void setJenzId(String jenzId) {
        this.jenzId = jenzId;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
