/*
 * Name and styleType pair set together by the constructor; both fields stay public.
 */
package com.bj.lexueying.merchant.bean.response;

public class TypeListStyle {

    public String name;
    public int styleType;

    public TypeListStyle(String name, int styleType) {
        this.name = name;
        this.styleType = styleType;
    }


}
