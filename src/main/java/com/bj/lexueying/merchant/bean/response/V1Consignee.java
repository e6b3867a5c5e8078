/*
 * Address response: data holds one expId and a list of Consignee entries, each an address split
 * into province, city, area and detail.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;
import java.util.List;

public class V1Consignee extends RespCommon {
    public Data data;

    public static class Consignee implements Serializable {
        public String expId;//收货地址Id
        public String customer;//收货人姓名
        public String phone;
        public int order;
        public String expProvince;
        public String expCity;
        public String expArea;
        public String expDetail;

        /**
         * Leaves expId null and order 0; the name argument goes into customer.
         */
        public Consignee(String expProvince, String expCity, String expArea, String expDetail, String phone, String name) {
            this.expProvince = expProvince;
            this.expCity = expCity;
            this.expArea = expArea;
            this.expDetail = expDetail;
            this.phone = phone;
            this.customer = name;
        }
        /**
         * Same as the other constructor but also sets expId; order still stays 0, as no
         * constructor sets it.
         */
        public Consignee(String expId,String expProvince, String expCity, String expArea, String expDetail, String phone, String name) {
            this.expId = expId;
            this.expProvince = expProvince;
            this.expCity = expCity;
            this.expArea = expArea;
            this.expDetail = expDetail;
            this.phone = phone;
            this.customer = name;

        }
    }

    public static class Data {
        /**
         * Data has its own expId besides the one in each list entry.
         */
        public String expId;
        public List<Consignee> list;
    }
}
