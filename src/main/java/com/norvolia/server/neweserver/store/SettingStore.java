/*
 * Keeps app settings in static fields backed by SharedPreferencesUtil, with one key per setting
 * named after its field. Most getters reload the field from storage, passing the current field
 * value as the default, and then return it. Setters update the field first and then save it, so a
 * read after a write in the same process sees the new value. The field initializers give the
 * values used before anything is saved: printing on, other flags off, strings empty.
 */
package com.norvolia.server.neweserver.store;

import com.norvolia.utils.SharedPreferencesUtil;

/**
 * 设置保存类
 * Setting storage class
 */
public class SettingStore {
    /**
     * Only isPrint starts true, so printing is reported as enabled until false is saved.
     */
    private static boolean isPrint = true;
    private static boolean isPosPrint = false;
    private static boolean isKitchenPosPrint = false;
    private static boolean printFood = false;
    private static boolean isPassword = false;
    /**
     * setType saves type, but nothing reads it back. getType returns only this in-memory field, so
     * in a new process it is 0 until setType is called.
     */
    private static int type;
    private static String userName = "";
    private static String userPassword = "";
    private static String endTime = "";
    private static boolean isShowTable = false;
    private static boolean isReceiveOrder = false;

    /**
     * Each read goes to storage, so a value saved elsewhere under the same key is picked up; the
     * field serves only as the default.
     */
    public static boolean isReceiveOrder() {
        isReceiveOrder = SharedPreferencesUtil.getData("isReceiveOrder", isReceiveOrder);
        return isReceiveOrder;
    }

    public static void setReceiveOrder(boolean isReceiveOrder) {
        SettingStore.isReceiveOrder = isReceiveOrder;
        SharedPreferencesUtil.saveData("isReceiveOrder", SettingStore.isReceiveOrder);
    }

    public static boolean isShowTable() {
        isShowTable = SharedPreferencesUtil.getData("isShowTable", isShowTable);
        return isShowTable;
    }

    /**
     * The parameter named isPosPrint sets isShowTable and is saved under the isShowTable key; it
     * does not touch the isPosPrint setting.
     */
    public static void setShowTable(boolean isPosPrint) {
        SettingStore.isShowTable = isPosPrint;
        SharedPreferencesUtil.saveData("isShowTable", SettingStore.isShowTable);
    }

    public static boolean isPosPrint() {
        isPosPrint = SharedPreferencesUtil.getData("isPosPrint", isPosPrint);
        return isPosPrint;
    }

    public static void setPosPrint(boolean isPosPrint) {
        SettingStore.isPosPrint = isPosPrint;
        SharedPreferencesUtil.saveData("isPosPrint", SettingStore.isPosPrint);
    }

    public static boolean isKitchenPosPrint() {
        isKitchenPosPrint = SharedPreferencesUtil.getData("isKitchenPosPrint", isKitchenPosPrint);
        return isKitchenPosPrint;
    }

    public static void setKitchenPosPrint(boolean isKitchenPosPrint) {
        SettingStore.isKitchenPosPrint = isKitchenPosPrint;
        SharedPreferencesUtil.saveData("isKitchenPosPrint", SettingStore.isKitchenPosPrint);
    }

    public static boolean isPrintFood() {
        printFood = SharedPreferencesUtil.getData("printFood", printFood);
        return printFood;
    }

    public static void setPrintFood(boolean printFood) {
        SettingStore.printFood = printFood;
        SharedPreferencesUtil.saveData("printFood", SettingStore.printFood);
    }

    public static String getEndTime() {
        endTime = SharedPreferencesUtil.getData("endTime", endTime);
        return endTime;
    }

    /**
     * endTime is stored as an opaque string, and no format is checked here.
     */
    public static void setEndTime(String endTime) {
        SettingStore.endTime = endTime;
        SharedPreferencesUtil.saveData("endTime", SettingStore.endTime);
    }


    public static int getType() {
        return type;
    }

    public static void setType(int type) {
        SettingStore.type = type;
        SharedPreferencesUtil.saveData("type", SettingStore.type);
    }


    public static boolean isPrint() {
        isPrint = SharedPreferencesUtil.getData("isPrint", isPrint);
        return isPrint;
    }

    public static void setIsPrint(boolean isPrint) {
        SettingStore.isPrint = isPrint;
        SharedPreferencesUtil.saveData("isPrint", SettingStore.isPrint);
    }


    public static boolean isIsPassword() {
        isPassword = SharedPreferencesUtil.getData("isPassword", isPassword);
        return isPassword;
    }

    public static void setIsPassword(boolean isPassword) {
        SettingStore.isPassword = isPassword;
        SharedPreferencesUtil.saveData("isPassword", SettingStore.isPassword);
    }


    public static String getUserName() {
        userName = SharedPreferencesUtil.getData("userName", userName);
        return userName;
    }

    public static void setUserName(String userName) {
        SettingStore.userName = userName;
        SharedPreferencesUtil.saveData("userName", SettingStore.userName);
    }

    /**
     * The password string is saved and returned as given; it is empty until one is saved.
     */
    public static String getUserPassword() {
        userPassword = SharedPreferencesUtil.getData("userPassword", userPassword);
        return userPassword;
    }

    public static void setUserPassword(String userPassword) {
        SettingStore.userPassword = userPassword;
        SharedPreferencesUtil.saveData("userPassword", SettingStore.userPassword);
    }
}
