/*
 * Immutable pair of a name and an int background, set once in the constructor and read through
 * getters.
 */
package com.prilania.ai.ui.adapter;

public class BeautyEntity {
    private String name;
    private int bg;

    public BeautyEntity(String name, int bg) {
        this.name = name;
        this.bg = bg;
    }

    public String getName() {
        return name;
    }

    public int getBg() {
        return bg;
    }
}
