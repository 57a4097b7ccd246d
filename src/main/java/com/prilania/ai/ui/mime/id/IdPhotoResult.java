/*
 * Response wrapper with a numeric code, a message and a nested IdPhotoData payload, read only
 * through getters.
 */
package com.prilania.ai.ui.mime.id;

public class IdPhotoResult {
    private int code;
    private String msg;
    private IdPhotoData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public IdPhotoData getData() {
        return data;
    }
}
