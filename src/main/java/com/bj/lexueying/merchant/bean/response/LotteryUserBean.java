/*
 * Serializable user record with a fixed serialVersionUID, so Java's version check still passes
 * after fields change.
 */
package com.bj.lexueying.merchant.bean.response;

import java.io.Serializable;

public class LotteryUserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String avatar;
    public String desc;//描述
    public boolean flag;
    public int isCreator;
    public String nickname;
    public String phone;
    public int shareNum;
    public int status;//  领取状态


}
