/*
 * Serializable, read-only holder for one wallpaper URL, passed to the detail screen as an Intent
 * extra.
 */
package com.prilania.ai.entitys;

import java.io.Serializable;

public class WallpaperEntity implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
