/*
 * Holds one decoded card as plain mutable properties, ten strings and one photo bitmap. Each
 * getter returns the stored reference and each setter replaces it without checks. Fields start
 * null, so a field the decoder did not fill stays null for callers to handle.
 */
package com.renrazo.android.IDCReader;

import android.graphics.Bitmap;

/**
 * Text and photo of a second-generation ID card, as IDUtil.getUserInfo decodes them.
 */
public class UserIDCardInfo {
    /**
     * The text fields keep the decoder's strings as given, with no trimming or format check, so
     * dates and numbers stay text.
     */
    private String uName;
    private String uSex;
    private String uNation;
    private String uBirthday;
    private String uID;
    private String uAuthor;
    private String uAddress;
    private String uExpDateStart;
    private String uExpDateEnd;
    private String uRemark;
    /**
     * The bitmap is held by reference, not copied, so recycling it elsewhere also affects this
     * holder.
     */
    private Bitmap uImage;

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuSex() {
        return uSex;
    }

    public void setuSex(String uSex) {
        this.uSex = uSex;
    }

    public String getuNation() {
        return uNation;
    }

    public void setuNation(String uNation) {
        this.uNation = uNation;
    }

    public String getuBirthday() {
        return uBirthday;
    }

    public void setuBirthday(String uBirthday) {
        this.uBirthday = uBirthday;
    }

    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    public String getuAuthor() {
        return uAuthor;
    }

    public void setuAuthor(String uAuthor) {
        this.uAuthor = uAuthor;
    }

    public String getuAddress() {
        return uAddress;
    }

    public void setuAddress(String uAddress) {
        this.uAddress = uAddress;
    }

    public String getuExpDateStart() {
        return uExpDateStart;
    }

    public void setuExpDateStart(String uExpDateStart) {
        this.uExpDateStart = uExpDateStart;
    }

    public String getuExpDateEnd() {
        return uExpDateEnd;
    }

    public void setuExpDateEnd(String uExpDateEnd) {
        this.uExpDateEnd = uExpDateEnd;
    }

    public String getuRemark() {
        return uRemark;
    }

    public void setuRemark(String uRemark) {
        this.uRemark = uRemark;
    }

    public Bitmap getuImage() {
        return uImage;
    }

    /**
     * Passing null clears the photo; nothing here releases the previous bitmap.
     */
    public void setuImage(Bitmap uImage) {
        this.uImage = uImage;
    }
}
