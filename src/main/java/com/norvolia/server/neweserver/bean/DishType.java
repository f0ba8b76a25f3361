/*
 * A dish category record with print flags, a sort position, and store and type codes, plus three
 * fields for selection state: isSelect, count and num. The full constructor sets the record fields
 * and num and leaves isSelect false and count 0. The no-argument constructor leaves every field at
 * its default.
 */
package com.norvolia.server.neweserver.bean;

public class DishType {
    /**
     * The record fields are private and reached only through accessors, while isSelect, count and
     * num are package-private.
     */
    private int delFlag;
    private int id;
    private int printSendBill;
    private int printSignBill;
    private int sortId;
    private String storeCode;
    private String typeCode;
    private String typeName;
    /**
     * Neither constructor sets these, so every new instance starts unselected with a count of 0
     * until setSelect or setCount is called.
     */
    boolean isSelect = false;
    int count = 0;
    String num;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrintSendBill() {
        return printSendBill;
    }

    public void setPrintSendBill(int printSendBill) {
        this.printSendBill = printSendBill;
    }

    public int getPrintSignBill() {
        return printSignBill;
    }

    public void setPrintSignBill(int printSignBill) {
        this.printSignBill = printSignBill;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Argument order matters: five ints come first, then storeCode, typeCode, typeName and num as
     * strings, so swapped string arguments still compile.
     */
    public DishType(int delFlag,  int id, int printSendBill, int printSignBill, int sortId, String storeCode, String typeCode, String typeName,String num) {
        this.delFlag = delFlag;
        this.id = id;
        this.printSendBill = printSendBill;
        this.printSignBill = printSignBill;
        this.sortId = sortId;
        this.storeCode = storeCode;
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.num = num;
    }

    public DishType() {
    }

    /**
     * Prints only the eight record fields; isSelect, count and num are left out.
     */
    @Override
    public String toString() {
        return "DishType{" +
                "delFlag=" + delFlag +
                ", id=" + id +
                ", printSendBill=" + printSendBill +
                ", printSignBill=" + printSignBill +
                ", sortId=" + sortId +
                ", storeCode='" + storeCode + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
