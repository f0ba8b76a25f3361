package com.symevan.enums;

/**
 * Terminal models; toString() gives the matching Constants.POS_* value.
 */
public enum PosModel {
    Z90, Z91, Z91M, PHONE
}
