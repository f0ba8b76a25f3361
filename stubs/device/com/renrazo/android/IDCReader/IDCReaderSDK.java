// Stand-in for IDCReaderSDK, the native decoder of the photo on a second-generation Chinese ID card
// (it turns the card's compressed photo into wltlib/zp.bmp, given the reader's licence). This one
// sets up the working folder like the decoder, but it holds no licence key, so it accepts no
// licence: unpack always refuses, and no photo is written.
package com.renrazo.android.IDCReader;

import android.os.Environment;

import java.io.File;

public class IDCReaderSDK {

    /** unpack's answer for a licence it does not accept */
    private static final int LICENCE_REFUSED = -2;

    private static File workDir;

    /** Works under external storage; 0 when the wltlib folder is there or could be made. */
    public static int Init() {
        return InitWithPath(Environment.getExternalStorageDirectory().getPath());
    }

    /** Works under path; 0 when the wltlib folder is there or could be made. */
    public static int InitWithPath(String path) {
        File dir = new File(path, "wltlib");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        workDir = dir;
        return 0;
    }

    /**
     * @param raw     the card's read, 1384 bytes
     * @param licence the reader's 12-byte licence
     * @return 1 when zp.bmp was written; -1 before Init or for a malformed read, LICENCE_REFUSED
     * for a licence not accepted (every licence, as this decoder has no key to check one with)
     */
    public static int unpack(byte[] raw, byte[] licence) {
        if (workDir == null || raw == null || raw.length != 1384 || licence == null || licence.length != 12) {
            return -1;
        }
        return LICENCE_REFUSED;
    }
}
