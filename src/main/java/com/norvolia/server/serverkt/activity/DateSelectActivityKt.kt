/*
 * Intent extra keys for the start and end times that DateSelectActivity returns.
 */
package com.norvolia.server.serverkt.activity

const val startTime = "start_time"

const val endTime ="end_time"
