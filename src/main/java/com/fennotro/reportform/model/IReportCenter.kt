/*
 * Declares the report queries a client can issue; each takes its own request object plus a
 * listener that receives the outcome asynchronously.
 */
package com.fennotro.reportform.model

import com.fennotro.reportform.bean.FoodFlowRequest
import com.fennotro.reportform.bean.OrderFlowRequest
import com.fennotro.reportform.bean.PayMethodRequest

interface IReportCenter {

    fun fetchOrderFlow(orderFlowRequest: OrderFlowRequest, iReportCenterListener: IReportCenterListener)


    fun fetchFoodFlow(foodFlowRequest: FoodFlowRequest, iReportCenterListener: IReportCenterListener)

    fun fetchPayMethodFlow(payMethodRequest: PayMethodRequest, iReportCenterListener: IReportCenterListener)
    /**
     * Reuses the order-flow request type rather than having its own.
     */
    fun fetchOrderTotal(orderFlowRequest: OrderFlowRequest, iReportCenterListener: IReportCenterListener)

}
