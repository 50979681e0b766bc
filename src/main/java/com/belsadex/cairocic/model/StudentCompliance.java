/*
 * Plain holder of nine public string fields, with a getter and a setter for each. Unlike the
 * schedule and result models, it does not implement Parcelable, so it cannot be passed as a
 * Parcelable extra.
 */
package com.belsadex.cairocic.model;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field starts
 * as null.
 */
public class StudentCompliance {
    /**
     * The fields are public as well as wrapped by accessors, so writes can bypass the setters. The
     * setters for Campus, CicId, DeviceModel, Problem and TokenId take lower-camel parameter names
     * but assign the capitalised fields.
     */
    public String BRAND, Campus, CicId, DEVICE, date, DeviceModel, MANUFACTURER, Problem, TokenId;

    public String getBRAND() {
        return BRAND;
    }

    public String getCampus() {
        return Campus;
    }

    public String getCicId() {
        return CicId;
    }

    public String getDEVICE() {
        return DEVICE;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public String getMANUFACTURER() {
        return MANUFACTURER;
    }

    public String getProblem() {
        return Problem;
    }

    public String getTokenId() {
        return TokenId;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public void setCampus(String campus) {
        Campus = campus;
    }

    public void setCicId(String cicId) {
        CicId = cicId;
    }

    public void setDEVICE(String DEVICE) {
        this.DEVICE = DEVICE;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public void setMANUFACTURER(String MANUFACTURER) {
        this.MANUFACTURER = MANUFACTURER;
    }

    public void setProblem(String problem) {
        Problem = problem;
    }

    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }
}
