/*
 * Receives each report fetch's outcome: a failure message or a parsed response.
 */
package com.fennotro.reportform.model

import com.norvolia.base.BaseApiResponse

interface IReportCenterListener {
    fun memberFaile(message: String)
    fun memberSuccess(baseApiResponse: BaseApiResponse<*>)
}
