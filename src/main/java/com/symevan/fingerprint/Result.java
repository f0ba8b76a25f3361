package com.symevan.fingerprint;

import java.util.List;

/**
 * Outcome of a fingerprint command: the result code (0 = success) and, by command, the occupied
 * slots, the data, or an id and a value (enroll: slot and steps left; store: slot and code; match:
 * slot and score; count: count).
 */
public class Result {
    private final int code;
    private List<Integer> indices;
    private byte[] data;
    private int id;
    private int value;

    public Result(int code) {
        this.code = code;
    }

    public Result(int code, List<Integer> indices) {
        this.code = code;
        this.indices = indices;
    }

    public Result(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public Result(int code, int id, int value, byte[] data) {
        this.code = code;
        this.id = id;
        this.value = value;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<Integer> getIndices() {
        return indices;
    }

    public byte[] getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }
}
