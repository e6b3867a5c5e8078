/*
 * Stay summary: date strings, an int count and a price kept as text.
 */
package com.bj.lexueying.merchant.bean.response;

public class V1HotelDetail {
    public String hotelCheckDate;//入住日期
    public String hotelCheckDateTitle;//入住日期
    public int hotelCheckNum; //间夜
    public String hotelCheckPrice; //总价

}
