/*
 * Formats prices as text, optionally prefixed with the yuan sign. Shared DecimalFormat patterns
 * fix 0, 1 or 2 decimals. priceFormat picks among them by rounding to cents and checking which
 * trailing digits are zero.
 */
package com.heytap.store.product.common.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlin.math.floor

object DecimalFormatUtils {

    /**
     * 格式化金额保留0位小数
     */
    private val format0 = DecimalFormat("#0")

    /**
     * 格式化金额保留1位小数
     */
    private val format1 = DecimalFormat("#0.0")

    /**
     * 格式化金额保留2位小数
     */
    private val format2 = DecimalFormat("#0.00")

    fun format0(price: Double): String {
        return "¥%s".format(format0.format(price))
    }

    fun format1(price: Double): String {
        return "¥%s".format(format1.format(price))
    }

    fun format2(price: Double): String {
        return "¥%s".format(format2.format(price))
    }

    /**
     * Same patterns as format0 and format2, but with no currency symbol.
     */
    fun format3(price: Double): String {
        return format0.format(price)
    }

    fun format4(price: Double): String {
        return format2.format(price)
    }

    /**
     * Accepts only ASCII digits, with no sign or decimal point; null gives false.
     */
    fun isNum(str: String?): Boolean {
        val pattern = Pattern.compile("^[0-9]*$")
        return str != null && pattern.matcher(str).matches()
    }


    /**
     * 是否需要人民币符号
     * price最多保留2位小数，因为商品最小单位为分。所以如果超过2位小数，数据是不正确(4.46400000000047)
     */
    @JvmOverloads
    fun priceFormat(price: Double?, needCurrencySymbol: Boolean = true): String {
        // Rounding to 2 places before scaling to whole cents keeps float noise such as
        // 4.46400000000047 from adding digits.
        if (price == null) return ""
        //保留2位小数
        val c1 = BigDecimal.valueOf(price)
            .setScale(2, RoundingMode.HALF_DOWN)

        //扩大100倍，保留到个位
        val c2 = BigDecimal.valueOf(c1.toDouble() * 100).setScale(0, BigDecimal.ROUND_HALF_DOWN)

        //个位转成整型
        val data = floor(c2.toDouble()).toInt()

        // The cent count chooses the pattern, but the original price is what gets formatted. For
        // 4.5 the count is 450: 450 % 10 is 0 and 450 % 100 is 50, so the result is "¥4.5". For
        // 4.464 the count is 446, so the result is "¥4.46".
        return when {
            //两位小数
            data % 10 != 0 -> {
                if (needCurrencySymbol) format2(price) else format2.format(price)
            }
            //一位小数
            data % 100 != 0 -> {
                if (needCurrencySymbol) format1(price) else format1.format(price)
            }
            //取整
            else -> {
                if (needCurrencySymbol) format0(price) else format0.format(price)
            }
        }
    }

    fun toPrice(price: Double): String {
        return DecimalFormat("#.##").format(price)
    }
}
