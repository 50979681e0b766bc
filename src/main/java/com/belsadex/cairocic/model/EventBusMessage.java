/*
 * Pairs an int code with a message string; the only constructor takes both, and the setters let
 * either be changed afterward.
 */
package com.belsadex.cairocic.model;

public class EventBusMessage {
    public int Code;
    public String Message;

    public EventBusMessage(int code, String message) {
        Code = code;
        Message = message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
