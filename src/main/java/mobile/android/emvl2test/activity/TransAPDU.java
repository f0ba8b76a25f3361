package mobile.android.emvl2test.activity;

/**
 * The card link of the qPBOC kernel, registered with EmvCoreJNI.addTransMethod.
 */
public interface TransAPDU {
    /** @return the card's answer (data and SW1 SW2) to a command APDU */
    byte[] onTransmitApdu(byte[] apdu);

    /** @return the folder of the kernel's parameter files */
    String onGetDataPath();
}
