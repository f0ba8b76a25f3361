/*
 * Supplies a job type, print-ready byte chunks for a paper width, and an IP.
 */
package com.norvolia.wifiprint;

import java.util.List;

public interface PrintDataMaker {
    int getType();
    List<byte[]> getPrintData(int paperWidth);
    String getIp();

}
