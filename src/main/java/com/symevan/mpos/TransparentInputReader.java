package com.symevan.mpos;

import com.symevan.utils.StringUtils;

import java.io.InputStream;

/**
 * Reader of transparent mode: the device answers unframed, so whatever one read returns goes to
 * MposHandler.onParseData as lowercase hex.
 */
class TransparentInputReader extends SerialInputReader {

    TransparentInputReader(MposHandler handler, InputStream input) {
        super(handler, input);
    }

    @Override
    void received(byte[] buf, int n) {
        byte[] data = new byte[n];
        System.arraycopy(buf, 0, data, 0, n);
        handler.onParseData(StringUtils.convertBytesToHex(data));
    }
}
