/*
 * Receives either a parsed response or a failure message from a report-center request.
 */
package com.norvolia.server.neweserver.activity.reportform.model;

import com.norvolia.base.BaseApiResponse;

public interface IReportCenterListener {
    void memberSuccess(BaseApiResponse info);

    void memberFaile(String exception);
}
