/*
 * Forwards every payment request to a NetPayModel built from the given Context and relays each
 * model callback to a view interface. QR-code requests report to IPayQrCodeDateView, scan-code
 * requests to IPayDateView, and status queries to IPayStatusDateView. Each constructor sets only
 * one of the first two views. An instance therefore serves either the QR-code calls or the scan
 * calls, and both kinds can query status.
 */
package com.norvolia.server.neweserver.activity.collectmoney.persenter;

import android.content.Context;

import com.norvolia.server.neweserver.activity.collectmoney.model.NetPayModel;
import com.norvolia.server.neweserver.activity.collectmoney.model.OnPayLisenter;
import com.norvolia.server.neweserver.activity.collectmoney.model.OnPayQrCodeLisenter;
import com.norvolia.server.neweserver.activity.collectmoney.view.IPayDateView;
import com.norvolia.server.neweserver.activity.collectmoney.view.IPayQrCodeDateView;
import com.norvolia.server.neweserver.activity.collectmoney.view.IPayStatusDateView;

public class NetPayPersenterCompl implements IPayPersenterListener {
    private IPayDateView iPayDateView;
    private IPayQrCodeDateView iPayQrCodeDateView;
    private IPayStatusDateView iPayStatusDateView;
    private Context context;
    private NetPayModel netPayModel;
    /**
     * For scan-code screens: iPayQrCodeDateView stays null here, so call only fetchWechatPayScan,
     * fetchAlipayPayScan and fetchPayStatus on this instance.
     */
    public NetPayPersenterCompl(IPayDateView iPayDateView, IPayStatusDateView iPayStatusDateView, Context context){
        this.iPayDateView = iPayDateView;
        this.iPayStatusDateView = iPayStatusDateView;
        this.context = context;
        netPayModel = new NetPayModel(context);
    }
    /**
     * For QR-code screens: iPayDateView stays null here, so call only the two QrCode methods and
     * fetchPayStatus on this instance.
     */
    public NetPayPersenterCompl(IPayQrCodeDateView iPayQrCodeDateView, IPayStatusDateView iPayStatusDateView, Context context){
        this.iPayQrCodeDateView = iPayQrCodeDateView;
        this.iPayStatusDateView = iPayStatusDateView;
        this.context = context;
        netPayModel = new NetPayModel(context);
    }

    @Override
    public void fetchWechatPayQrCode(String collectMoney,String settleOrdersID) {
        netPayModel.fetchWechatPayQrCode(collectMoney,settleOrdersID,new OnPayQrCodeLisenter() {
            @Override
            public void getPayQrCodeSuccess(Object qrCode) {
                // The model hands back an Object that must be a String, or this cast throws
                // ClassCastException inside the callback.
                iPayQrCodeDateView.getPaySuccess((String) qrCode);
            }

            @Override
            public void getPayErro(String meesage) {
                iPayQrCodeDateView.getPayErro(meesage);
            }
        });
    }

    @Override
    public void fetchWechatPayScan(String code,String collectMoney,String settleOrdersID) {
        netPayModel.fetchWechatPayScan(code, collectMoney,settleOrdersID,new OnPayLisenter() {
            @Override
            public void getPaySuccess(String msg) {
                // The model's message is dropped; the view only learns that the payment succeeded.
                iPayDateView.getPaySuccess();
            }

            @Override
            public void getPayErro(String msg) {
                iPayDateView.getPayErro(msg);
            }
        });
    }

    @Override
    public void fetchAlipayPayQrCode(String collectMoney, String settleOrdersID) {
        netPayModel.fetchAlipayPayQrCode(collectMoney,settleOrdersID,new OnPayQrCodeLisenter() {
            @Override
            public void getPayQrCodeSuccess(Object msg) {
                // Same String requirement as the WeChat QR-code path.
                iPayQrCodeDateView.getPaySuccess((String) msg);
            }

            @Override
            public void getPayErro(String meesage) {
                iPayQrCodeDateView.getPayErro(meesage);
            }
        });
    }

    @Override
    public void fetchAlipayPayScan(String code, String collectMoney, String settleOrdersID) {
        netPayModel.fetchAlipayPayScan(code,collectMoney,settleOrdersID,new OnPayLisenter() {
            @Override
            public void getPaySuccess(String msg) {
                // Same handling as the WeChat scan path; the success message is discarded.
                iPayDateView.getPaySuccess();
            }

            @Override
            public void getPayErro(String msg) {
                iPayDateView.getPayErro(msg);
            }
        });
    }

    @Override
    public void fetchPayStatus(String settleOrdersID) {
        netPayModel.fetchPayStatus(settleOrdersID, new OnPayQrCodeLisenter() {
            @Override
            public void getPayQrCodeSuccess(Object msg) {
                // Unlike the QR paths, the result is passed on uncast, so the view decides how to
                // read the status object.
                iPayStatusDateView.getPayStatusSuccess(msg);
            }

            @Override
            public void getPayErro(String meesage) {
                iPayStatusDateView.getPayStatusErro(meesage);
            }
        });
    }
}
