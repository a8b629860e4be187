/*
 * Rounds doubles half up to a chosen number of decimals.
 */
package com.ralnozo.discernclint.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * 四舍五入到scale位小数
     */
    public static double round(double value, int scale) {
        // Double.toString keeps the printed decimal, so 2.675 rounds to 2.68. new
        // BigDecimal(2.675) would see 2.67499… and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
