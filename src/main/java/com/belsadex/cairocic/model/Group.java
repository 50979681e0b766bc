/*
 * Represents a chat group read from the Firebase Realtime Database. The static parser builds a
 * Group from one snapshot. It reads the details, isBlocked and lastMessage children as
 * GroupDetails, Integer and Message. It takes the group's key from the snapshot key rather than
 * from the stored data.
 */
package com.belsadex.cairocic.model;

import com.google.firebase.database.DataSnapshot;

import com.firebase.ui.database.SnapshotParser;

public class Group {
    public GroupDetails details;
    /**
     * Starts at 0, so a Group built without the parser holds 0 here until setIsBlocked is called.
     */
    public int isBlocked = 0;
    public Message lastMessage;
    public String key;

    public static SnapshotParser<Group> parser = new SnapshotParser<Group>() {
        @Override
        public Group parseSnapshot(DataSnapshot snapshot) {
            Group obj = new Group();
            obj.setDetails(snapshot.child("details").getValue(GroupDetails.class));
            obj.setIsBlocked(snapshot.child("isBlocked").getValue(Integer.class));
            obj.setLastMessage(snapshot.child("lastMessage").getValue(Message.class));
            // The key is the node's name, not one of its child values, so it has to be copied from
            // the snapshot itself.
            obj.setKey(snapshot.getKey());

            return obj;
        }
    };

    public GroupDetails getDetails() {
        return details;
    }

    public void setDetails(GroupDetails details) {
        this.details = details;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
