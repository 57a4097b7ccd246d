package com.prilania.ai.ui.mime.id;

public class IdPhotoResult {
    private int code;
    private String msg;
    private PKDataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PKDataBean getData() {
        return data;
    }
}
