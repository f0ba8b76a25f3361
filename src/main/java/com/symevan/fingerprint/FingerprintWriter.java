/*
 * Holds the SDK handle, reply buffer and handler its tasks share; each writeAsync call starts a
 * new thread, so batches may overlap.
 */
package com.symevan.fingerprint;

import com.fentavel.base.SmartPosJni;

public class FingerprintWriter
{
    String TAG = "FingerprintWriter";
    StringBuffer buffer = new StringBuffer();
    SmartPosJni sdk = null;
    FingerprintHandler handler;

    public FingerprintWriter(FingerprintHandler handler, SmartPosJni _sdk)
    {
        sdk = _sdk;
        this.handler = handler;
    }

    public void writeAsync(String[] commands, boolean isImage)
    {
        (new Thread(new WriteTask(this, isImage, commands))).start();
    }
}
