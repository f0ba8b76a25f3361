package com.norvolia.server.serverkt.bean

/**
 * EventBus message: code tells the receiver what happened (e.g. CodeConstant.EVENT_ORDER), data
 * carries the payload.
 */
class Event<T>(var data: T) {
    var code: Int = 0
}
