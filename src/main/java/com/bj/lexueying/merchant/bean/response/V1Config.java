/*
 * Configuration response whose data holds a share URL and a Lottery with one image string.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;

public class V1Config extends RespCommon implements Serializable {
    public Data data;
    
    public static class Data implements Serializable {
        
        public String distShareUrl;
        public Lottery lottery;
        
    }
    
    public static class Lottery implements Serializable {
        
        public String image;
    }
}
