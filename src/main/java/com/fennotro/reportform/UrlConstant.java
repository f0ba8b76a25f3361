/*
 * Defines production and test base URLs for two backends; NEWE_URL and MSL_URL are the active
 * values and point at production.
 */
package com.fennotro.reportform;

/**
 * Url常量
 */

public class UrlConstant {

    //n宝正式环境URL
    public static String NEWE_URL2 = "http://gateway.service-one.example/";

    public static String NEWE_URL_PEODUCE = "http://gateway.catering-platform.example/";

    //n宝测试环境URL
    public static String NEWE_URL_TEST = "http://devgateway.catering-platform.example/";

    /**
     * Copied once at class load, so later reassigning NEWE_URL_PEODUCE leaves this value
     * unchanged.
     */
    public static String NEWE_URL = NEWE_URL_PEODUCE;

    //收银/产品Boss URL
    public static String MSL_URL_PRODUCE = "https://cashier.catering-platform.example";

    public static String MSL_URL_TEST = "https://devapi.catering-platform.example";

    public static String MSL_URL = MSL_URL_PRODUCE;

}
