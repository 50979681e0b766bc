/*
 * Holds a group's name, its creation-date text, the creating User and a type string. The empty
 * constructor lets the getValue(GroupDetails.class) call in Group's parser build an instance and
 * fill its fields. The three-argument constructor sets everything except type, which stays null
 * until setType is called.
 */
package com.belsadex.cairocic.model;

public class GroupDetails {
    public String groupName;
    public String creatingDate;
    public User creator;
    public String type;

    public GroupDetails(){}

    public GroupDetails(String groupName, String creatingDate, User creator){
        this.groupName = groupName;
        this.creatingDate = creatingDate;
        this.creator = creator;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreatingDate() {
        return creatingDate;
    }

    public void setCreatingDate(String creatingDate) {
        this.creatingDate = creatingDate;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
