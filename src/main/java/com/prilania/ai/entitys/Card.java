/*
 * Serializable width and height pair, fixed at construction, so it can travel in an Intent or
 * Bundle.
 */
package com.prilania.ai.entitys;

import java.io.Serializable;

public class Card implements Serializable {
    private int w;
    private int h;

    public Card(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
