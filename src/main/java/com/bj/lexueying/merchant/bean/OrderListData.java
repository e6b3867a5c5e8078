/*
 * Mutable row of six String order fields, filled by the constructor and read or replaced one by
 * one through getters and setters; no value is checked.
 */
package com.bj.lexueying.merchant.bean;

public class OrderListData {
    private String orderId;
    private String orderImg;
    private String orderLost;
    private String orderStatus;
    private String orderTime;
    private String orderTitle;
    
    /**
     * Parameter order is id, status, title, time, orderLost, image, not the field order above;
     * since all six are Strings, a caller passing them in field order compiles but stores each
     * value in the wrong field.
     */
    public OrderListData(String orderId,String orderStatus,String orderTitle,
                         String orderTime, String orderLost,String orderImg){
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.orderTitle = orderTitle;
        this.orderTime = orderTime;
        this.orderLost = orderLost;
        this.orderImg = orderImg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderImg() {
        return orderImg;
    }

    public String getOrderLost() {
        return orderLost;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderImg(String orderImg) {
        this.orderImg = orderImg;
    }

    public void setOrderLost(String orderLost) {
        this.orderLost = orderLost;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }
}
