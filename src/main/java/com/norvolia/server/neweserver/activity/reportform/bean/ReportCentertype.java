package com.norvolia.server.neweserver.activity.reportform.bean;

/**
 * One entry of the report type list: its name and whether it is the chosen one.
 */
public class ReportCentertype {
    private String reportCentertypeName;
    private boolean check;

    public String getReportCentertypeName() {
        return reportCentertypeName;
    }

    public void setReportCentertypeName(String reportCentertypeName) {
        this.reportCentertypeName = reportCentertypeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
