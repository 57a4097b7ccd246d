package com.prilania.ai.ui.mime.id;

public class PKDataBean {
    private String idPhotoImage;

    public String getIdPhotoImage() {
        return idPhotoImage;
    }
}
