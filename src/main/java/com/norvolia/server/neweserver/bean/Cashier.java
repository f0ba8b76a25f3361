/*
 * Mutable record of one cashier: a name, number, password and store code, twenty int fields and
 * two double limits. An instance is built either with the 26-argument constructor, whose arguments
 * follow field declaration order, or empty and then filled through setters. Getters return fields
 * unchanged, and no method checks ranges or ties one field to another. toString renders every
 * field as one line of text.
 */
package com.norvolia.server.neweserver.bean;

public class Cashier {
    /**
     * Each int field below is a plain int with no enum or bounds, so any value, not only 0 or 1,
     * is stored as given; a Cashier built with the no-argument constructor has all of them at 0.
     */
    private int addTemp;//加临时菜
    private int allowCheckout; //允许结账
    private int allowReturn; //允许返款
    private String cashierName;//收银员姓名
    private String cashierNo;//收银员号码
    private int changePrice; //更改单价
    private int chart; //图表
    private int delFlag; //删除标记
    private int discount;//打折
    private int discountPlan;//打折方案
    private int editBill;//修改单据
    private int forceDiscount;//强制优惠
    private int free; //免单
    /**
     * Only field without a comment; it is set through constructor argument 14 or setId and is
     * never generated here.
     */
    private int id;
    /**
     * maxDiscount and maxFavourable are the only double fields; their setters accept any double,
     * including negative values or NaN, and store it unchanged.
     */
    private double maxDiscount; //最高折扣
    private double maxFavourable; //最高优惠
    private int memberCard; //会员卡
    private int memberRefund; //会员消费退款
    private String password; //密码
    private int preferential; //优惠
    private int present; //赠送
    private int refund; //退款
    private int reprint;//补打
    private int setParameter;//系统参数
    private int signBill; //签单
    private String storeCode;//门店编号

    /**
     * Arguments follow field declaration order exactly, with int, double and String parameters
     * mixed. Adjacent ints such as discount (9th) and discountPlan (10th) can be swapped and still
     * compile, silently storing each in the other's field. Every argument is copied straight into
     * its field with no null or range checks.
     */
    public Cashier(int addTemp, int allowCheckout, int allowReturn, String cashierName, String cashierNo, int changePrice, int chart, int delFlag, int discount, int discountPlan, int editBill, int forceDiscount, int free, int id, double maxDiscount, double maxFavourable, int memberCard, int memberRefund, String password, int preferential, int present, int refund, int reprint, int setParameter, int signBill, String storeCode) {
        this.addTemp = addTemp;
        this.allowCheckout = allowCheckout;
        this.allowReturn = allowReturn;
        this.cashierName = cashierName;
        this.cashierNo = cashierNo;
        this.changePrice = changePrice;
        this.chart = chart;
        this.delFlag = delFlag;
        this.discount = discount;
        this.discountPlan = discountPlan;
        this.editBill = editBill;
        this.forceDiscount = forceDiscount;
        this.free = free;
        this.id = id;
        this.maxDiscount = maxDiscount;
        this.maxFavourable = maxFavourable;
        this.memberCard = memberCard;
        this.memberRefund = memberRefund;
        this.password = password;
        this.preferential = preferential;
        this.present = present;
        this.refund = refund;
        this.reprint = reprint;
        this.setParameter = setParameter;
        this.signBill = signBill;
        this.storeCode = storeCode;
    }

    /**
     * Leaves every int at 0, both doubles at 0.0 and all four Strings null, so getCashierName,
     * getCashierNo, getPassword and getStoreCode return null until their setters are called.
     */
    public Cashier() {
    }

    public int getAddTemp() {
        return addTemp;
    }

    public void setAddTemp(int addTemp) {
        this.addTemp = addTemp;
    }

    public int getAllowCheckout() {
        return allowCheckout;
    }

    public void setAllowCheckout(int allowCheckout) {
        this.allowCheckout = allowCheckout;
    }

    public int getAllowReturn() {
        return allowReturn;
    }

    public void setAllowReturn(int allowReturn) {
        this.allowReturn = allowReturn;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getCashierNo() {
        return cashierNo;
    }

    public void setCashierNo(String cashierNo) {
        this.cashierNo = cashierNo;
    }

    public int getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(int changePrice) {
        this.changePrice = changePrice;
    }

    public int getChart() {
        return chart;
    }

    public void setChart(int chart) {
        this.chart = chart;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscountPlan() {
        return discountPlan;
    }

    public void setDiscountPlan(int discountPlan) {
        this.discountPlan = discountPlan;
    }

    public int getEditBill() {
        return editBill;
    }

    public void setEditBill(int editBill) {
        this.editBill = editBill;
    }

    public int getForceDiscount() {
        return forceDiscount;
    }

    public void setForceDiscount(int forceDiscount) {
        this.forceDiscount = forceDiscount;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMaxDiscount() {
        return maxDiscount;
    }

    /**
     * The value is stored as passed; for example, setMaxDiscount(0.8) and setMaxDiscount(80) are
     * both accepted, since nothing here fixes a scale.
     */
    public void setMaxDiscount(double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public double getMaxFavourable() {
        return maxFavourable;
    }

    public void setMaxFavourable(double maxFavourable) {
        this.maxFavourable = maxFavourable;
    }

    public int getMemberCard() {
        return memberCard;
    }

    public void setMemberCard(int memberCard) {
        this.memberCard = memberCard;
    }

    public int getMemberRefund() {
        return memberRefund;
    }

    public void setMemberRefund(int memberRefund) {
        this.memberRefund = memberRefund;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPreferential() {
        return preferential;
    }

    public void setPreferential(int preferential) {
        this.preferential = preferential;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getReprint() {
        return reprint;
    }

    public void setReprint(int reprint) {
        this.reprint = reprint;
    }

    public int getSetParameter() {
        return setParameter;
    }

    public void setSetParameter(int setParameter) {
        this.setParameter = setParameter;
    }

    public int getSignBill() {
        return signBill;
    }

    public void setSignBill(int signBill) {
        this.signBill = signBill;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    /**
     * Joins all 26 fields in declaration order and wraps String fields in single quotes, so a null
     * cashierName prints as cashierName='null', the same as the literal text "null". Doubles use
     * Java's default formatting, so a maxDiscount of 1 prints as 1.0.
     */
    @Override
    public String toString() {
        return "Cashier{" +
                "addTemp=" + addTemp +
                ", allowCheckout=" + allowCheckout +
                ", allowReturn=" + allowReturn +
                ", cashierName='" + cashierName + '\'' +
                ", cashierNo='" + cashierNo + '\'' +
                ", changePrice=" + changePrice +
                ", chart=" + chart +
                ", delFlag=" + delFlag +
                ", discount=" + discount +
                ", discountPlan=" + discountPlan +
                ", editBill=" + editBill +
                ", forceDiscount=" + forceDiscount +
                ", free=" + free +
                ", id=" + id +
                ", maxDiscount=" + maxDiscount +
                ", maxFavourable=" + maxFavourable +
                ", memberCard=" + memberCard +
                ", memberRefund=" + memberRefund +
                ", password='" + password + '\'' +
                ", preferential=" + preferential +
                ", present=" + present +
                ", refund=" + refund +
                ", reprint=" + reprint +
                ", setParameter=" + setParameter +
                ", signBill=" + signBill +
                ", storeCode='" + storeCode + '\'' +
                '}';
    }
}
