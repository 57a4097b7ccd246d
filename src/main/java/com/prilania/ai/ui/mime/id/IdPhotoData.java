/*
 * Wraps one string for the ID photo image; read-only, with no setter.
 */
package com.prilania.ai.ui.mime.id;

public class IdPhotoData {
    private String idPhotoImage;

    public String getIdPhotoImage() {
        return idPhotoImage;
    }
}
