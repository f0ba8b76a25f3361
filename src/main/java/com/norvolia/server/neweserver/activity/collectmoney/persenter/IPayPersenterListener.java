/*
 * Presenter contract for collecting a settle order's payment through WeChat or Alipay, by a shown
 * QR code or a scanned payment code.
 */
package com.norvolia.server.neweserver.activity.collectmoney.persenter;

public interface  IPayPersenterListener {
    /***
     * 获取微信支付的二维码
     */
    void fetchWechatPayQrCode(String collectMoney,String settleOrdersID);
    /***
     * 微信付款码支付
     */
    void fetchWechatPayScan(String code,String collectMoney,String settleOrdersID);
    /***
     * 获取支付宝支付的二维码
     */
    void fetchAlipayPayQrCode(String collectMoney,String settleOrdersID);
    /***
     * 支付宝付款码支付
     */
    void fetchAlipayPayScan(String code,String collectMoney,String settleOrdersID);

    /**
     * Asks for the payment status of the given settle order.
     */
    void fetchPayStatus(String settleOrdersID);
}
