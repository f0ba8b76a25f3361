package com.symevan.fingerprint;

import com.fentavel.base.SmartPosJni;

/**
 * Public entry to the fingerprint module. Commands without a Result run in the background, one at
 * a time, and answer through the FingerprintListeners; those with a Result run on the calling
 * thread. Slot numbers are given as the module counts them.
 */
public class FingerprintManager {

    private static FingerprintManager instance = null;
    private final FingerprintController controller;

    private FingerprintManager(SmartPosJni sdk) {
        controller = FingerprintController.getInstance(sdk);
        controller.setManager(this);
    }

    /**
     * @param sdk the terminal library the module is reached through; the latest one given is used
     */
    public static synchronized FingerprintManager getInstance(SmartPosJni sdk) {
        if (instance == null) {
            instance = new FingerprintManager(sdk);
        } else {
            FingerprintController.getInstance(sdk);
        }
        return instance;
    }

    /** @return 0 when the module opened */
    public int openDevice() {
        return controller.openDevice();
    }

    public int closeDevice() {
        return controller.closeDevice();
    }

    public void addListener(FingerprintListener listener) {
        controller.addListener(listener);
    }

    public void removeListener(FingerprintListener listener) {
        controller.removeListener(listener);
    }

    /** One of the three captures of an enrollment into a slot (onEnrollmentProgress). */
    public void enrollStep(int enrollCount, int step, int location) {
        controller.enrollStep(enrollCount, step, location);
    }

    /** Stores the enrolled template into a slot (onAuthenticationSucceeded / Failed). */
    public void storeTemplate(int position, int location) {
        controller.storeTemplate(position, location);
    }

    /** Matches the finger on the sensor with a slot (onAuthenticationSucceeded / Failed). */
    public void matchTemplate(int id) {
        controller.matchTemplate(id);
    }

    /**
     * Command 113; on success the controller uploads the sensor's image in 40 frames
     * (onGetImageComplete).
     */
    public void deleteFingerprint(int id) {
        controller.deleteFingerprint(id);
    }

    /** Feature of the finger on the sensor (onGetImageFeature). */
    public void captureImage(int index) {
        controller.captureImage(index);
    }

    /** ISO template of a slot (onGetImageISOFeature). */
    public void downloadTemplate(int index) {
        controller.downloadTemplate(index);
    }

    public Result queryEnrollCount() {
        return controller.queryEnrollCount();
    }

    public Result matchFinger(int index) {
        return controller.matchFinger(index);
    }

    public Result getFingerList() {
        return controller.getFingerList();
    }

    public Result checkStatus() {
        return controller.checkStatus();
    }

    public Result fetchTemplate(int index, int isImage) {
        return controller.fetchTemplate(index, isImage);
    }
}
