/*
 * Mutable holder for four strings: a name, a code, and a parent code and parent type. They are
 * filled all at once through the four-argument constructor or one by one through the setters, and
 * nothing here checks or links the values.
 */
package com.norvolia.server.neweserver.bean;

public class Address {

    /**
     * The fields start with capitals, so the setters assign them without "this." because the
     * lower-case parameter names already differ.
     */
    private String AddressName;
    private String AddressCode;
    private String AddressParentCode;
    private String AddressParentType;

    public String getAddressParentType() {
        return AddressParentType;
    }

    public void setAddressParentType(String addressParentType) {
        AddressParentType = addressParentType;
    }

    public String getAddressParentCode() {
        return AddressParentCode;
    }

    public void setAddressParentCode(String addressParentCode) {
        AddressParentCode = addressParentCode;
    }

    public String getAddressCode() {
        return AddressCode;
    }

    public void setAddressCode(String addressCode) {
        AddressCode = addressCode;
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String addressName) {
        AddressName = addressName;
    }

    /**
     * All four parameters are Strings, so passing them out of the order name, code, parent code,
     * parent type compiles without warning and silently swaps fields.
     */
    public Address(String addressName, String addressCode, String addressParentCode, String addressParentType) {
        AddressName = addressName;
        AddressCode = addressCode;
        AddressParentCode = addressParentCode;
        AddressParentType = addressParentType;
    }

    /**
     * Leaves all four fields null until the setters are called.
     */
    public Address() {
    }
}
