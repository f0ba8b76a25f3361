/*
 * Settings holder whose status, scroll order and link type default to 1.
 */
package com.norvolia.server.serverkt.bean

class OrderConfig {
    var status = 1
    var sort_number = 1 //滚动栏目顺序
    var rotation_chart_url = "" //滚动栏链接
    var page_url_type = 1
}
