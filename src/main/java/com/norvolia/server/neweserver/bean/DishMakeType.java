/*
 * Holds one way of preparing a dish as a plain bean: a numeric checked value, the dish and store
 * codes, an id, the method's name and number, and remarks, plus the boolean check flag. It can be
 * serialized and cloned. Clone gives a copy whose check and other fields can be changed without
 * touching the original.
 */
package com.norvolia.server.neweserver.bean;

import java.io.Serializable;

/**
 * A way of preparing a dish (做法). check (picked in the spec dialog) is not stored.
 */
public class DishMakeType implements Serializable, Cloneable {
    /**
     * An int kept apart from the boolean check below; nothing in this class links the two.
     */
    private int checked;
    private String dishCode;
    private int id;
    private String maketypeName;
    private String maketypeNo;
    private String remarks;
    private String storeCode;
    private boolean check = false;//是否选中

    public DishMakeType() {
    }

    /**
     * Four String parameters follow one another, so swapping maketypeName, maketypeNo, remarks or
     * storeCode still compiles; keep the argument order.
     */
    public DishMakeType(int checked, String dishCode, int id, String maketypeName, String maketypeNo, String remarks, String storeCode) {
        this.checked = checked;
        this.dishCode = dishCode;
        this.id = id;
        this.maketypeName = maketypeName;
        this.maketypeNo = maketypeNo;
        this.remarks = remarks;
        this.storeCode = storeCode;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getDishCode() {
        return dishCode;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaketypeName() {
        return maketypeName;
    }

    public void setMaketypeName(String maketypeName) {
        this.maketypeName = maketypeName;
    }

    public String getMaketypeNo() {
        return maketypeNo;
    }

    public void setMaketypeNo(String maketypeNo) {
        this.maketypeNo = maketypeNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * A field-by-field copy is enough, because every field is a primitive or a String.
     */
    @Override
    public DishMakeType clone() throws CloneNotSupportedException {
        // Callers must still catch CloneNotSupportedException, although Object.clone cannot throw
        // it here because the class implements Cloneable.
        return (DishMakeType) super.clone();
    }
}
