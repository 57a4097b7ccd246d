/*
 * Serializable pair of a colour string and an int background resource.
 */
package com.prilania.ai.entitys;

import com.prilania.ai.R;

import java.io.Serializable;

public class ColorEntity implements Serializable {
    private String color;
    private int bg;

    public ColorEntity(String color, int bg) {
        this.color = color;
        this.bg = bg;
    }

    /**
     * Builds a new white entry on each call, pairing "#FFFFFF" with the white background mipmap.
     */
    public static ColorEntity getDefault() {
        return new ColorEntity("#FFFFFF", R.mipmap.icon_bg_white);
    }

    public String getColor() {
        return color;
    }

    public int getBg() {
        return bg;
    }
}
