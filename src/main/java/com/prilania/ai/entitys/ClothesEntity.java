/*
 * Mutable record with an id, a source id, a check flag, an int background value and a name. The
 * flag can be set but not read. bg and name have getters but no setters, so here they stay 0 and
 * null.
 */
package com.prilania.ai.entitys;

public class ClothesEntity {
    private String id;
    private boolean check;
    private String srcId;
    private int bg;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public int getBg() {
        return bg;
    }

    public String getName() {
        return name;
    }
}
