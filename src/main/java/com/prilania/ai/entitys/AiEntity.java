/*
 * Immutable holder that pairs a display name and a key with an int image value, all fixed at
 * construction and exposed only through getters.
 */
package com.prilania.ai.entitys;

public class AiEntity {
    private String name;
    private String key;
    private int imgRe;

    public AiEntity(String name, String key, int imgRe) {
        this.name = name;
        this.key = key;
        this.imgRe = imgRe;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public int getImgRe() {
        return imgRe;
    }
}
