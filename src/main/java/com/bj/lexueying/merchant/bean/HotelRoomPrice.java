package com.bj.lexueying.merchant.bean;

/**
 * One room price of a hotel package; no member is read yet.
 */
public class HotelRoomPrice {
}
