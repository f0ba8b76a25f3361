package com.symevan.fingerprint;

/**
 * Results of the asynchronous fingerprint commands. status 0 is success, otherwise the module's
 * result code.
 */
public interface FingerprintListener {
    void onEnrollmentProgress(int id, int remain, int status);

    void onAuthenticationSucceeded(int id, int aux);

    void onAuthenticationFailed(int status);

    /** the whole image, 256 x 360 grey pixels row by row */
    void onGetImageComplete(int status, byte[] image);

    void onGetImageFeature(int status, byte[] feature);

    void onGetImageISOFeature(int status, byte[] feature);
}
