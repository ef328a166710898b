/*
 * foematInteger converts through toChinese, which splits off 亿 and 万 groups recursively and writes
 * each four-digit group with section; the result is then tidied for the teens.
 */
package com.calravio.worker.util;

/**
 * Chinese numerals for day labels, e.g. 1 gives "一" and 12 gives "十二" in "第十二天".
 */
public class NumberFormat {

    private static final String[] NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Unit suffixes indexed by decimal place within a four-digit group: ones, tens, hundreds,
     * thousands.
     */
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String foematInteger(int num) {
        // The prefix check also catches larger values: 150000 comes out of toChinese as "一十五万" and
        // is returned as "十五万".
        String result = toChinese(num);
        // 10 to 19 are read "十", "十一", not "一十", "一十一".
        return result.startsWith("一十") ? result.substring(1) : result;
    }

    public static String formatString(String num) {
        // Integer.parseInt throws NumberFormatException for text that is not a whole number.
        return foematInteger(Integer.parseInt(num));
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    private static String toChinese(long num) {
        if (num >= 100000000L) {
            return join(num / 100000000L, "亿", num % 100000000L, 10000000L);
        }
        if (num >= 10000L) {
            return join(num / 10000L, "万", num % 10000L, 1000L);
        }
        return section((int) num);
    }

    /**
     * A lower part shorter than its full width gets a "零", e.g. 10005 gives "一万零五".
     */
    private static String join(long high, String unit, long low, long lowMin) {
        StringBuilder sb = new StringBuilder(toChinese(high)).append(unit);
        if (low > 0) {
            // lowMin is the smallest value that fills the lower group, so anything below it has a
            // leading gap.
            if (low < lowMin) {
                sb.append(NUMBERS[0]);
            }
            sb.append(toChinese(low));
        }
        return sb.toString();
    }

    /**
     * 0 to 9999. Inner zeros give one "零", trailing zeros none, e.g. 1001 gives "一千零一", 1100 gives
     * "一千一百".
     */
    private static String section(int num) {
        if (num == 0) {
            return NUMBERS[0];
        }
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        int divisor = 1000;
        for (int unit = 3; unit >= 0; unit--) {
            // divisor steps 1000, 100, 10, 1, taking digits left to right: 2030 gives "二千", then
            // the zero sets the flag, then "零三十", and the final zero adds nothing.
            int digit = num / divisor % 10;
            divisor /= 10;
            if (digit == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(NUMBERS[0]);
                    zero = false;
                }
                sb.append(NUMBERS[digit]).append(UNITS[unit]);
            }
        }
        return sb.toString();
    }
}
