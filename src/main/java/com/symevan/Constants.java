package com.symevan;

/**
 * Terminal models and command codes of the secure processor. A command is two bytes, class then
 * instruction, as the codes MposHandler writes itself (0903 read configuration, 2301 key mode,
 * 0902 PIN mode, 0204 read card, 2505 transparent mode).
 */
public class Constants {
    public static final String POS_Z90 = "Z90";
    public static final String POS_Z91 = "Z91";
    public static final String POS_Z91M = "Z91M";
    public static final String POS_PHONE = "PHONE";

    /** kernel-reader handshake; followed by the kernel's token */
    public static final String SYS_SHAKE = "0101";
    /** enter print mode; the printer data then follows unframed */
    public static final String POS_PRINT = "0501";

    // chip card, each followed by "0" and the slot digit
    public static final String IC_RESET = "0301";
    public static final String IC_APDU_TW = "0302";
    public static final String IC_CLOSE = "0303";

    // MIFARE Classic card, arguments from hex offset 4
    public static final String M1_REQUEST = "0401";
    public static final String M1_AUTH = "0402";
    public static final String M1_READ_BLOCK = "0403";
    public static final String M1_WRITE_BLOCK = "0404";
}
