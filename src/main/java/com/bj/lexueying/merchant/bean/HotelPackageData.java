/*
 * Mutable holder for a package's name, context text and room price list, built once through the
 * constructor and then read or replaced through getters and setters; nothing here checks or copies
 * the values.
 */
package com.bj.lexueying.merchant.bean;

import java.util.List;

public class HotelPackageData {
    private String name;
    private String nameDetail;
    private String context;
    private String contextDetail;
    /**
     * The constructor and setRooms store the caller's list reference itself, so later changes to
     * that list show through getRooms.
     */
    private List<HotelRoomPrice> rooms;

    public HotelPackageData(String name, String nameDetail, String context, String contextDetail, List<HotelRoomPrice> rooms) {
        this.name = name;
        this.nameDetail = nameDetail;
        this.context = context;
        this.contextDetail = contextDetail;
        this.rooms = rooms;
    }

    public String getContext() {
        return context;
    }

    public String getContextDetail() {
        return contextDetail;
    }

    public String getName() {
        return name;
    }

    public String getNameDetail() {
        return nameDetail;
    }

    public List<HotelRoomPrice> getRooms() {
        return rooms;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setContextDetail(String contextDetail) {
        this.contextDetail = contextDetail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameDetail(String nameDetail) {
        this.nameDetail = nameDetail;
    }

    public void setRooms(List<HotelRoomPrice> rooms) {
        this.rooms = rooms;
    }
}
