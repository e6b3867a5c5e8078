/*
 * Plain message record of a title, context, time text and an int photo value, set in the
 * constructor and changeable through setters.
 */
package com.bj.lexueying.merchant.bean;

public class MessageData {
    private String context;
    private String time;
    private String title;
    private int photo;

    /**
     * Arguments come in title, context, time order, unlike the field order; the three strings
     * share a type, so swapping them still compiles.
     */
    public MessageData(String title, String context, String time, int photo) {
        this.title = title;
        this.context = context;
        this.time = time;
        this.photo = photo;
    }

    public String getContext() {
        return context;
    }

    public int getPhoto() {
        return photo;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
