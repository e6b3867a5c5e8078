/*
 * Gson-filled hotel product: data carries the product id and its packages, each known only by
 * packageId.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A hotel product with its packages; Data travels in an Intent extra, so it is Serializable.
 */
public class V1ProductHotel extends RespCommon {
    public Data data;

    public static class Data implements Serializable {
        public String productId;
        /**
         * Gson leaves this null when the answer has no such field.
         */
        public List<Package> packageList;

        public static class Package implements Serializable {
            public String packageId;
        }
    }
}
