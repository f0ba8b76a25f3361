package com.norvolia.server.neweserver.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on money strings.
 */
public class MathUtil {

    /**
     * a - b, e.g. sub("12.50", "0.5") gives "12.00".
     */
    public static String sub(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }
}
