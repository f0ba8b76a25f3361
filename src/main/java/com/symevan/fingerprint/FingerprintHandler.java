package com.symevan.fingerprint;

/**
 * Receives the replies of FingerprintWriter.writeAsync: cmd is the command byte the reply answers
 * (10 for an image frame, -1 when no reply came), hex the reply packet.
 */
public interface FingerprintHandler {
    boolean isShowLog();

    void onCallBackData(byte cmd, String hex);
}
