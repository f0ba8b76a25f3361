/*
 * Carries the self-service flag, dish code and store code for one dish.
 */
package com.norvolia.server.serverkt.bean.request

class SelfServiceFlagBean(var selfserviceFlag: Int, var dishCode: String, var storeCode: String)
