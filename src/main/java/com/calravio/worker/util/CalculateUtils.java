/*
 * Each operation turns both doubles into BigDecimal through Double.toString, computes, and
 * converts back with doubleValue.
 */
package com.calravio.worker.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices and amounts. The doubles are converted through their
 * decimal strings, so 0.1 + 0.2 gives 0.3.
 */
public class CalculateUtils {

    /**
     * Digits of quotients.
     */
    private static final int DIVISION_SCALE = 10;

    /**
     * True for a plain decimal number such as "12", "12.5" or "-3"; false for null, "" or "abc".
     */
    public static boolean isNumber(String str) {
        if (str == null) {
            return false;
        }
        try {
            // Exponent forms such as "1E3" also parse, while surrounding spaces do not.
            new BigDecimal(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static Double add(Double v1, Double v2) {
        // Unboxing a null argument throws NullPointerException here.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The exact sum is rounded back to the nearest double.
        return b1.add(b2).doubleValue();
    }

    public static double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // For example 1.1 times 3.0 gives 3.3, where plain double multiplication gives
        // 3.3000000000000003.
        return b1.multiply(b2).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to ten decimals, e.g. 80 / 100 gives 0.8.
     */
    public static double division(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // 1 / 3 gives 0.3333333333; a zero divisor throws ArithmeticException.
        return b1.divide(b2, DIVISION_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
