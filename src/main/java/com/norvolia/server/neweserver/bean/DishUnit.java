package com.norvolia.server.neweserver.bean;

/**
 * A unit a dish is sold by, as listed by the server.
 */
public class DishUnit {
    private int id;
    private String unitName;//单位名称

    public DishUnit() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
