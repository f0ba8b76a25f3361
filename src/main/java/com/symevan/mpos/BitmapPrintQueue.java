package com.symevan.mpos;

import android.graphics.Bitmap;

import com.symevan.Settings;

/**
 * Prints queued bitmaps one after another (MposHandler clears the queue when the paper runs out).
 */
class BitmapPrintQueue extends PrintQueue<Bitmap> {

    BitmapPrintQueue(MposHandler handler, Settings settings) {
        super(handler, settings);
    }

    @Override
    void print(Bitmap bitmap) {
        settings.printBitmap(bitmap);
    }
}
