/*
 * Response holder that pairs a numeric code with a long payload; both default to 0.
 */
package com.prilania.ai.entitys;

public class BaseCodeResponeT {
    private int code;
    private long data;

    public int getCode() {
        return code;
    }

    public long getData() {
        return data;
    }
}
