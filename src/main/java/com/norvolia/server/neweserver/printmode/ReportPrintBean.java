/*
 * A plain holder for the business-report values the report template prints. The caller fills the
 * header texts, the totals, the payment breakdown, two voucher lists and the dish list through
 * setters. Nothing is computed or formatted here, so amounts, counts and times must already be the
 * exact text to print. Nested Pay and Food describe single rows of the payment and dish sections.
 */
package com.norvolia.server.neweserver.printmode;

import com.norvolia.server.serverkt.bean.VoucherBean;

import java.util.List;

/**
 * The business report as the Bluetooth template Report.vm reads it (bound as "printBean"). All
 * values are text; a list left unset (null) is not printed.
 */
public class ReportPrintBean {
    /**
     * Two separate title lines, each printed exactly as the caller sets it.
     */
    private String title1;
    private String title2;
    private String queryTime;
    private String orderNum;
    /**
     * The totals from money down to serviceMoney are independent texts, so no sum or difference
     * between them is checked here; any relation must hold in the caller's data.
     */
    private String money;
    private String incomeMoney;
    private String preferentialMoney;
    private String giveMoney;
    private String excludingIncomeMoney;
    private String foodMoney;
    private String boxMoney;
    private String serviceMoney;
    /**
     * Time the slip is printed, as text, kept apart from queryTime, which describes the queried
     * range.
     */
    private String printTime;
    /**
     * Payment breakdown rows, in the caller's list order.
     */
    private List<Pay> payList;
    /**
     * Two lists of the same VoucherBean type kept apart, so each can be filled or left null
     * independently of the other.
     */
    private List<VoucherBean> voucherList;
    private List<VoucherBean> voucherBusinessList;
    /**
     * Dish rows for the report, in the caller's list order.
     */
    private List<Food> foodList;

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(String incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public String getGiveMoney() {
        return giveMoney;
    }

    public void setGiveMoney(String giveMoney) {
        this.giveMoney = giveMoney;
    }

    public String getExcludingIncomeMoney() {
        return excludingIncomeMoney;
    }

    public void setExcludingIncomeMoney(String excludingIncomeMoney) {
        this.excludingIncomeMoney = excludingIncomeMoney;
    }

    public String getFoodMoney() {
        return foodMoney;
    }

    public void setFoodMoney(String foodMoney) {
        this.foodMoney = foodMoney;
    }

    public String getBoxMoney() {
        return boxMoney;
    }

    public void setBoxMoney(String boxMoney) {
        this.boxMoney = boxMoney;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public List<Pay> getPayList() {
        return payList;
    }

    /**
     * Keeps the caller's list reference, so the caller's later edits to that list reach the
     * report; the other list setters behave the same way.
     */
    public void setPayList(List<Pay> payList) {
        this.payList = payList;
    }

    public List<VoucherBean> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<VoucherBean> voucherList) {
        this.voucherList = voucherList;
    }

    public List<VoucherBean> getVoucherBusinessList() {
        return voucherBusinessList;
    }

    public void setVoucherBusinessList(List<VoucherBean> voucherBusinessList) {
        this.voucherBusinessList = voucherBusinessList;
    }

    public List<Food> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<Food> foodList) {
        this.foodList = foodList;
    }

    /**
     * One payment-method row of the report.
     */
    public static class Pay {
        private String payName;
        private String payMoney;
        /**
         * A row carries both a paid amount and an income amount as separate texts, so they may
         * differ.
         */
        private String incomeMoney;
        /**
         * Number of payments, held as text.
         */
        private String payCount;

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getIncomeMoney() {
            return incomeMoney;
        }

        public void setIncomeMoney(String incomeMoney) {
            this.incomeMoney = incomeMoney;
        }

        public String getPayCount() {
            return payCount;
        }

        public void setPayCount(String payCount) {
            this.payCount = payCount;
        }
    }

    /**
     * One dish row with its name, amount and count.
     */
    public static class Food {
        private String foodName;
        private String foodMoney;
        /**
         * Held as text, like the other report values.
         */
        private String foodCount;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getFoodMoney() {
            return foodMoney;
        }

        public void setFoodMoney(String foodMoney) {
            this.foodMoney = foodMoney;
        }

        public String getFoodCount() {
            return foodCount;
        }

        public void setFoodCount(String foodCount) {
            this.foodCount = foodCount;
        }
    }
}
