package com.symevan.emv;

/**
 * The card's answer to an Apdu_Send, handed back to the kernel by setApduResult: the data and the
 * status word SW1 SW2.
 */
public class Apdu_Resp {
    private byte[] data = new byte[0];
    private int len;
    private byte SW1;
    private byte SW2;

    public Apdu_Resp() {
    }

    /**
     * @param resp the card's answer, data followed by SW1 SW2
     * @param len  the number of bytes of resp, status word included
     */
    public Apdu_Resp(byte[] resp, int len) {
        this.len = len - 2;
        this.data = new byte[this.len];
        System.arraycopy(resp, 0, this.data, 0, this.len);
        SW1 = resp[len - 2];
        SW2 = resp[len - 1];
    }

    public void setSW1(byte SW1) {
        this.SW1 = SW1;
    }

    public void setSW2(byte SW2) {
        this.SW2 = SW2;
    }
}
