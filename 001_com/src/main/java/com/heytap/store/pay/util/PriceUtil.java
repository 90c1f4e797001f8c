/*
 * Formats a price with exactly two decimals, so 5 becomes "5.00".
 */
package com.heytap.store.pay.util;

import java.text.DecimalFormat;

public class PriceUtil {

    public static String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);

    }
}
