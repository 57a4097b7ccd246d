/*
 * Read-only product record with an id, a name, a membership type and two prices held as strings.
 * No setters or constructor exist, so the fields stay null or 0 unless something writes the
 * private fields.
 */
package com.prilania.ai.entitys;

public class AppProductInfo {
    private int id;
    private String product_name;
    private String vip_type;
    private String original_price;
    private String price;

    public int getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getVip_type() {
        return vip_type;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPrice() {
        return price;
    }
}
