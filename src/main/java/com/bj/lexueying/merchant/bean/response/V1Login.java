/*
 * Login response: data holds sessionKey, token and the user's nickname, phone and avatar, all
 * strings.
 */
package com.bj.lexueying.merchant.bean.response;

public class V1Login extends RespCommon {
    public Data data;
    
    public static class Data {
        
        public String sessionKey;
        public String nickname;
        public String token;
        public String phone;
        public String avatar;
    }
}
