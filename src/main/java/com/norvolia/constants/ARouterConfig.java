/*
 * Holds route path strings for the report-form screens under the "/reportform/" prefix, so
 * navigation code shares one spelling.
 */
package com.norvolia.constants;

public interface ARouterConfig {
    /**
     * 报表商品报表主页
     */
    String REPORT_FORM_ACTIVITY = "/reportform/ReportFormActivity";
    String DATA_AGGREGATION_ACTIVITY = "/reportform/DataAggregationActivity";
    String DATA_PAYMETHOD_ACTIVITY = "/reportform/PayMethodActivity";
    String DATA_FOODFLOW_ACTIVITY = "/reportform/FoodFlowActivity";
    String DATA_BUSSINESS_RUNWATER_ACTIVITY = "/reportform/BussinessRunWaterActivity";
}
