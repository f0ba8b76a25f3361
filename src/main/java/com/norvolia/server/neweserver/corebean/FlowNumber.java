/*
 * Plain holder for one issued flow number and the time it was issued, both stored as strings.
 */
package com.norvolia.server.neweserver.corebean;

public class FlowNumber {

    private String flowNumberNo;
    /**
     * FlowNumberHelper writes this with DateUtil.getDateTimeFormat(new Date()) and parses it back
     * with the same utility for its same-day test.
     */
    private String flowNumberTime;

    public FlowNumber(String flowNumberNo, String flowNumberTime) {
        this.flowNumberNo = flowNumberNo;
        this.flowNumberTime = flowNumberTime;
    }

    public FlowNumber() {
    }

    public String getFlowNumberTime() {
        return flowNumberTime;
    }

    public void setFlowNumberTime(String flowNumberTime) {
        this.flowNumberTime = flowNumberTime;
    }

    public String getFlowNumberNo() {
        return flowNumberNo;
    }

    public void setFlowNumberNo(String flowNumberNo) {
        this.flowNumberNo = flowNumberNo;
    }


}
