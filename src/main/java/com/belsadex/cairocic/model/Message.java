/*
 * Represents one chat message stored in the Firebase Realtime Database, with its sender and its
 * read list held as User objects. The static parser maps a snapshot onto a Message through
 * getValue, which relies on the empty constructor. It then copies the snapshot key into key,
 * because the key is the node's name rather than a stored child.
 */
package com.belsadex.cairocic.model;

import com.google.firebase.database.DataSnapshot;

import com.firebase.ui.database.SnapshotParser;

import java.util.List;

public class Message {
    public String key;
    public String date;
    public User from;
    public String content;
    public String imageUrl;
    public List<User> read;
    public String type;

    public static SnapshotParser<Message> parser = new SnapshotParser<Message>() {
        @Override
        public Message parseSnapshot(DataSnapshot snapshot) {
            // getValue returns null when the snapshot holds no data. The null check keeps setKey
            // from being called on a missing message, and the parser then returns null to its
            // caller.
            Message msg = snapshot.getValue(Message.class);
            if (msg!=null)
                msg.setKey(snapshot.getKey());
            return msg;
        }
    };

    public Message(){}

    /**
     * Sets every field in one call; nothing here checks read, so it may be null or empty.
     */
    public Message(String key, String date, User from, String content, String imageUrl, List<User> read, String type){
        this.key = key;
        this.date = date;
        this.from = from;
        this.content = content;
        this.imageUrl = imageUrl;
        this.read = read;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public User getFrom() {
        return from;
    }

    public void setFrom(User from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<User> getRead() {
        return read;
    }

    public void setRead(List<User> read) {
        this.read = read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
