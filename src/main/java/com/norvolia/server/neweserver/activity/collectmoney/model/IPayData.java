/*
 * Contract for five payment server calls; QR-code and status calls answer through
 * OnPayQrCodeLisenter, and payment-code charges through OnPayLisenter.
 */
package com.norvolia.server.neweserver.activity.collectmoney.model;

public interface IPayData {

    void fetchWechatPayQrCode(String collectMoney, String settleOrdersID, OnPayQrCodeLisenter mOnPayLisenter);

    void fetchWechatPayScan(String code, String collectMoney, String settleOrdersID, OnPayLisenter mOnPayLisenter);

    void fetchAlipayPayQrCode(String collectMoney, String settleOrdersID, OnPayQrCodeLisenter mOnPayLisenter);

    void fetchAlipayPayScan(String code, String collectMoney, String settleOrdersID, OnPayLisenter mOnPayLisenter);

    /**
     * Status lookups reuse the QR listener type.
     */
    void fetchPayStatus(String settleOrdersID, OnPayQrCodeLisenter mOnPayLisenter);
}
