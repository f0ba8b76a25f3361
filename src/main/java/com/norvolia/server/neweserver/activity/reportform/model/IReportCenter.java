/*
 * Declares the report-center queries: order flow, food flow, payment methods, order totals, the
 * food and payment details of one order, and an overview. Each method returns nothing and delivers
 * its outcome later through the listener it is given.
 */
package com.norvolia.server.neweserver.activity.reportform.model;

import com.norvolia.server.neweserver.activity.reportform.bean.FoodFlowRequest;
import com.norvolia.server.neweserver.activity.reportform.bean.OrderFlowRequest;
import com.norvolia.server.neweserver.activity.reportform.bean.PayMethodRequest;

public interface IReportCenter {
    void fetchOrderFlow(OrderFlowRequest orderFlowRequest,
                        IReportCenterListener iReportCenterListener);

    void fetchFoodFlow(FoodFlowRequest foodFlowRequest,
                       IReportCenterListener iReportCenterListener);

    void fetchPayMethodFlow(PayMethodRequest payMethodRequest, IReportCenterListener iReportCenterListener);

    void fetchOrderTotal(OrderFlowRequest orderFlowRequest,
                         IReportCenterListener iReportCenterListener);

    /**
     * Only the order number is passed; ReportCenterModel adds the store code from saved
     * preferences.
     */
    void fetchOrderFoodDetail(String orderNo,
                              IReportCenterListener iReportCenterListener);

    void fetchOrderPayDetail(String orderNo,
                             IReportCenterListener iReportCenterListener);
    void fetchReportOverview(
                             IReportCenterListener iReportCenterListener);
}
