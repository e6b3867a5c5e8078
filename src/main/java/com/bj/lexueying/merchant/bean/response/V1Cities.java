/*
 * City list response: data.list holds items of cityId and cityName, both strings.
 */
package com.bj.lexueying.merchant.bean.response;

import java.util.List;

public class V1Cities extends RespCommon {
    public Data data;
    
    public static class Data {
        
        public List<Item> list;
    
        public static class Item {
        
            public String cityId;
            public String cityName;
        }
    }
}
