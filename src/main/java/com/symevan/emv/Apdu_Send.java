package com.symevan.emv;

/**
 * A command APDU the kernel queued for the card (EMVHandler.getApduCommand).
 */
public class Apdu_Send {
    private final byte[] command;

    public Apdu_Send(byte[] command) {
        this.command = command;
    }

    public byte[] getCommand() {
        return command;
    }
}
