/*
 * Id and name pair; both constructors set the id, and the one-argument constructor leaves name
 * null.
 */
package com.bj.lexueying.merchant.bean.response;

public class PersonBean {

    public int id;
    public String name;

    public PersonBean(int id) {
        this.id = id;
    }

    public PersonBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
