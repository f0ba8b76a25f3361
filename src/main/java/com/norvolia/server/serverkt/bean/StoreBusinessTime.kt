/*
 * Holds a store business time span as start and end strings.
 */
package com.norvolia.server.serverkt.bean

class StoreBusinessTime {
    var startTime = ""
    var endTime = ""
}
