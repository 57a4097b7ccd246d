/*
 * Response holder with a numeric code and an untyped payload that callers must cast; msg has no
 * getter.
 */
package com.prilania.ai.entitys;

public class BaseCodeRespone {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
