package com.symevan.enums;

/**
 * Printer events: EXIT when the printer leaves print mode, IMAGES when a bitmap is printed,
 * NO_PAPER when the printer refuses a job, LACK_PAPER when the paper runs out during a job.
 */
public enum PrintStatus {
    EXIT, IMAGES, NO_PAPER, LACK_PAPER
}
