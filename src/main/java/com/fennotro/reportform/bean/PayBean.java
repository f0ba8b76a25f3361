package com.fennotro.reportform.bean;

/**
 * One line of the pay-method report: pay name (may be empty), pay-mode code ("2" Alipay,
 * "3" WeChat, "4" member card, else cash), number of payments and their money, as text.
 */
public class PayBean {
    private String payName;
    private String payMode;
    private String payCount;
    private String payMoney;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
