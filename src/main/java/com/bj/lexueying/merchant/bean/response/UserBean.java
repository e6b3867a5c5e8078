/*
 * Serializable login user: profile strings, token, a login type, the supplier list with paging,
 * the current supplier and permission lists. serialVersionUID is fixed so Java's version check
 * still passes after fields change.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * loginType is a plain int not tied to these constants by code, so any int can be stored in
     * it.
     */
    public static final int LOGIN_TYPE_PHONE = 0;
    public static final int LOGIN_TYPE_WEIXIN = 1;
    public int loginType;//0-手机 1-微信

    public String email;
    public String head_img;
    public String phone;
    public String username;
    public String token;
    public boolean merchantHintFlag;//商户登录提示小红点标识

    /**
     * Every nested class and PageInfoBase is Serializable, which Java serialization needs for a
     * UserBean holding them.
     */
    public SupplierBean suppliers; //供应商
    public Supplier currentSupplier; //当前供应商
    public Permission permissions; // 供应体赋予权限

    public static class SupplierBean implements Serializable {
        public PageInfoBase pageInfo;
        public List<Supplier> list;

    }

    public static class Supplier implements Serializable {
        public String id;
        public String name;
        public String bdName;
        public String bdPhone;
        public boolean isSelect;
    }

    public static class Permission implements Serializable {
        public List<String> allPermissions;
        public List<String> reserManagement;
        public List<String> OrdersManagement;
        public List<String> codeVerification;
        public List<String> product;
    }
}
