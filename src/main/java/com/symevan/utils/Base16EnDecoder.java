/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte. The Encode
 * overloads turn each byte into its unsigned value and pad it to two digits. Decode pairs
 * characters back into bytes through charToByte, and byteToHexChar gives the two digits for a
 * single byte.
 */
package com.symevan.utils;

/**
 * 16进制编码与解码工具
 */
public class Base16EnDecoder {
    /**
     * Encode
     *
     * @param data byte[]
     * @return String
     */
    public static String Encode(byte[] data)
    {
        // Null or empty input skips the loop and returns null, not an empty string.
        String sReturn = null;
        StringBuilder builder = new StringBuilder();
        if (data != null && data.length > 0) {
            int i, length;
            i = data.length;
            int intTmp;
            for (length = 0; length < i; length++) {
                intTmp = data[length];
                // Java bytes are signed, so -1 becomes 255, prints as ff, and becomes FF after
                // upper-casing.
                while (intTmp < 0) {
                    intTmp = intTmp + 256;
                }
                // Integer.toString gives one digit below 16, so 10 is written as 0a and every byte
                // stays two characters wide.
                if (intTmp < 16) {
                    builder.append(0);
                }
                builder.append(Integer.toString(intTmp, 16));
            }
            sReturn = builder.toString();
            sReturn = sReturn.toUpperCase();
        }
        return sReturn;
    }


    /**
     * Encodes only data[offset] through data[offset + length - 1]. That range must lie inside data
     * or the array access throws.
     */
    public static String Encode(byte[] data, int offset, int length)
    {
        String sReturn = null;
        StringBuilder sb = new StringBuilder();
        if (data != null && data.length > 0) {
            for (int i = offset; i < offset + length; i++) {
                int intTmp;
                intTmp = data[i];
                while (intTmp < 0) {
                    intTmp = intTmp + 256;
                }
                if (intTmp < 16) {
                    sb.append(0);
                }
                String tmp14 = Integer.toString(intTmp, 16);
                sb.append(tmp14);
            }
            sReturn = sb.toString();
            sReturn = sReturn.toUpperCase();
        }
        return sReturn;
    }

    /**
     * Decodes
     *
     * @param sString String
     * @return byte[]
     */
    public static byte[] Decode(String sString) {
        byte[] bReturn = null;
        if ((sString != null) && (sString.length() != 0)) {
            // Spaces are removed and letters upper-cased because charToByte looks up only 0-9 and
            // A-F. Any other character maps to -1.
            sString = sString.replaceAll(" ", "");
            sString = sString.toUpperCase();
            int k = sString.length() % 2;
            // An odd count is padded with a trailing 0, so ABC decodes as the bytes AB and C0.
            if (k != 0) {
                sString = sString + "0";
            }
            char[] sArray = sString.toCharArray();
            k = (sString.length() + 1) / 2;
            bReturn = new byte[k];
            for (int i = 0; i < bReturn.length; i++) {
                bReturn[i] = (byte) ((charToByte(sArray[i * 2]) << 4) | charToByte(sArray[i * 2 + 1]));
            }
        }
        return bReturn;
    }

    public static char[] byteToHexChar(byte b) {
        int it = b;
        char[] ic = new char[2];
        if (it > 0xFF) {
            ic = null;
        } else {
            // Masking with 0xf0 and 0x0f works on the sign-extended int, so byte -1 still yields F
            // and F.
            ic[0] = "0123456789ABCDEF".charAt((it & 0xf0) >> 4);
            ic[1] = "0123456789ABCDEF".charAt(it & 0x0f);
        }
        return ic;
    }

    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
