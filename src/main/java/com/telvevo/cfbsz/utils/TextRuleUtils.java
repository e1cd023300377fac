/*
 * Formats numbers for display: getBigNumber chooses a decimal count from the size of a double, and
 * getLargeAmount shortens a large int to its truncated leading digit plus a unit suffix and a plus
 * sign. Both test ascending thresholds, so the first matching bracket wins.
 */
package com.telvevo.cfbsz.utils;

import java.text.DecimalFormat;

public class TextRuleUtils {

    public static String bigNumber1(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(num);
    }

    public static String bigNumber2(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(num);
    }

    public static String bigNumber3(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        return decimalFormat.format(num);
    }

    public static String bigNumber4(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0000");
        return decimalFormat.format(num);
    }

    public static String getBigNumber(double num) {

        String result;
        // 123.456 takes the under-1000 branch and shows 123.46; negative values land here, and
        // 10000 or more falls through to four decimals as well.
        if (num < 10) {
            result = TextRuleUtils.bigNumber4(num);
        } else if (num < 100) {
            result = TextRuleUtils.bigNumber3(num);
        } else if (num < 1000) {
            result = TextRuleUtils.bigNumber2(num);
        } else if (num < 1000 * 10) {
            result = TextRuleUtils.bigNumber1(num);
        } else {
            result = TextRuleUtils.bigNumber4(num);
        }

        return result;
    }

    public static String getLargeAmount(int num) {
        String result;
        if (num < 10000) {
            result = num + "";
        } else if (num < 100000) {
            // 123456 / 100000 = 1 by integer division, so only the leading digit is kept; values
            // of 1000000000 and up, and negatives, are printed in full.
            result = num / 10000 + "万+";
        } else if (num < 1000000) {
            result = num / 100000 + "十万+";
        } else if (num < 10000000) {
            result = num / 1000000 + "百万+";
        } else if (num < 100000000) {
            result = num / 10000000 + "千万+";
        } else if (num < 1000000000) {
            result = num / 100000000 + "亿+";
        } else {
            result = num + "";
        }
        return result;
    }

}
