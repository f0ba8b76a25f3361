/*
 * Writes an 8-bit grayscale bitmap file of fixed size 256 by 360 pixels from raw
 * one-byte-per-pixel data. saveBmp reverses the row order with flipRows. It then places a 14-byte
 * file header, a 40-byte info header and a 1024-byte palette ahead of the pixels, and writes the
 * whole buffer to the given path. The file header's data offset is built from the sizes of the
 * info header and palette, so the pieces must be joined in exactly that order. Multi-byte header
 * fields are stored little-endian, low byte first.
 */
package com.symevan.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmpUtil {

    private byte[] buildFileHeader(int imageSize, int bfOffDataSize) {
        byte bType[] = {0x42, 0x4D};
        final int zero = 0;
        // With the 40-byte info header and 1024-byte palette passed in, pixels start at 14 + 1064
        // = 1078. A 92160-byte image then gives a file size of 93238.
        final int bfOffset = 14 + bfOffDataSize;
        final int bfSize = imageSize + bfOffset;
        // Each shift keeps one byte of the int, lowest first, as the format requires.
        byte bfSizeBytes[] = {(byte) (bfSize >> (0 * 8)), (byte) (bfSize >> (1 * 8)), (byte) (bfSize >> (2 * 8)), (byte) (bfSize >> (3 * 8))};
        byte bReserved[] = {zero, zero, zero, zero};
        byte bfOffBits[] = {(byte) (bfOffset >> (0 * 8)), (byte) (bfOffset >> (1 * 8)), (byte) (bfOffset >> (2 * 8)), (byte) (bfOffset >> (3 * 8))};
        byte header[] = new byte[14];
        System.arraycopy(bType, 0, header, 0, bType.length);
        System.arraycopy(bfSizeBytes, 0, header, 2, bfSizeBytes.length);
        System.arraycopy(bReserved, 0, header, 6, bReserved.length);
        System.arraycopy(bfOffBits, 0, header, 10, bfOffBits.length);    // bfOffBits

        return header;
    }

    private byte[] flipRows(byte abCB[]) {
        if (abCB == null) {
            return null;
        }
        byte pnBmpData_r[] = new byte[abCB.length];

        // Row count and width are fixed at 360 rows of 256 bytes, so the input must hold at least
        // 92160 bytes. The first source row becomes the last output row because a positive height
        // in the info header means rows are stored bottom-up.
        for (int i = 0; i < 360; i++) {
            System.arraycopy(abCB, (360 - i - 1) * 256, pnBmpData_r, i * 256, 256);
        }
        return pnBmpData_r;
    }

    private byte[] buildInfoHeader(int width, int height) {
        byte bSize[] = {0x28, 0x00, 0x00, 0x00};                                            // size(40)
        byte bWidth[] = {(byte) (width >> (0 * 8)), (byte) (width >> (1 * 8)),
                (byte) (width >> (2 * 8)), (byte) (width >> (3 * 8))};
        // Height is written positive, which makes readers treat the first stored row as the bottom
        // of the image.
        byte bHeight[] = {(byte) (height >> (0 * 8)), (byte) (height >> (1 * 8)),
                (byte) (height >> (2 * 8)), (byte) (height >> (3 * 8))};
        byte bPlanes[] = {0x1, 0x00};
        // At 8 bits per pixel each pixel byte is an index into the 256-entry palette. Rows of 256
        // bytes are already a multiple of 4, so no row padding is needed.
        byte bBC[] = {0x08, 0x00};
        final int zero = 0;
        byte bCompression[] = {zero, zero, zero, zero};
        // Zero compression means uncompressed data, for which a zero image size is accepted.
        byte bSizeImage[] = {zero, zero, zero, zero};
        // Resolution field in pixels per metre, stored little-endian as 0x4CE0.
        byte bXPels[] = {(byte) 0xE0, 0x4C, zero, zero};
        byte bYPels[] = {(byte) 0xE0, 0x4C, zero, zero};
        // Zero colours used means the full 256-entry table applies for 8 bits per pixel.
        byte bClrUsed[] = {zero, zero, zero, zero};
        byte bClrImp[] = {zero, zero, zero, zero};

        byte infoHeader[] = new byte[40];

        System.arraycopy(bSize, 0, infoHeader, 0, bSize.length);
        System.arraycopy(bWidth, 0, infoHeader, 4, bWidth.length);
        System.arraycopy(bHeight, 0, infoHeader, 8, bHeight.length);
        System.arraycopy(bPlanes, 0, infoHeader, 12, bPlanes.length);
        System.arraycopy(bBC, 0, infoHeader, 14, bBC.length);
        System.arraycopy(bCompression, 0, infoHeader, 16, bCompression.length);
        System.arraycopy(bSizeImage, 0, infoHeader, 20, bSizeImage.length);
        System.arraycopy(bXPels, 0, infoHeader, 24, bXPels.length);
        System.arraycopy(bYPels, 0, infoHeader, 28, bYPels.length);
        System.arraycopy(bClrUsed, 0, infoHeader, 32, bClrUsed.length);
        System.arraycopy(bClrImp, 0, infoHeader, 36, bClrImp.length);

        return infoHeader;
    }

    // 256-entry grayscale palette
    private byte[] buildPalette(int width, int height) {
        byte[] cm = new byte[256 * 4];
        for (int i = 0; i < 256; i++) {
            // Entries are blue, green, red and reserved, so equal channels make index i a gray of
            // level i, from 0 black to 255 white.
            cm[i * 4 + 0] = (byte) i;
            cm[i * 4 + 1] = (byte) i;
            cm[i * 4 + 2] = (byte) i;
            cm[i * 4 + 3] = 0;
        }
        return cm;
    }

    public void saveBmp(byte abCB[], String BmpPath) {
        final byte[] temp = flipRows(abCB);

        byte fileHeader[] = null;
        byte infoHeader[] = null;
        byte bColTab[] = null;
        int width = 256;
        int height = 360;
        bColTab = buildPalette(width, height);
        infoHeader = buildInfoHeader(width, height);
        // The offset argument is palette plus info header, 1024 + 40.
        fileHeader = buildFileHeader(temp.length, bColTab.length + infoHeader.length);
        int totalLen = fileHeader.length + infoHeader.length + bColTab.length + temp.length;

        byte[] bmpFileData = new byte[totalLen];
        int dstPos = 0;
        System.arraycopy(fileHeader, 0, bmpFileData, dstPos, fileHeader.length);
        dstPos += fileHeader.length;
        System.arraycopy(infoHeader, 0, bmpFileData, dstPos, infoHeader.length);
        dstPos += infoHeader.length;
        System.arraycopy(bColTab, 0, bmpFileData, dstPos, bColTab.length);
        dstPos += bColTab.length;
        System.arraycopy(temp, 0, bmpFileData, dstPos, temp.length);

        // With a null path the buffer is built but nothing is written.
        if (BmpPath != null) {
            FileOutputStream fos = null;
            try {
                final File bitmapFile = new File(BmpPath);
                // Any existing file at the path is deleted before the new one is written.
                if (bitmapFile != null && bitmapFile.exists()) {
                    bitmapFile.delete();
                }
                fos = new FileOutputStream(BmpPath);
                fos.write(bmpFileData);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // The stream is closed in finally so it is released on both success and failure.
                try {
                    if (null != fos) {
                        fos.close();
                        fos = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
