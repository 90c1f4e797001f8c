package com.heytap.nearx.tangramconfig.bean

/**
 * One row of a config database (table hey_config): up to 20 text columns data1..data20, which the
 * fields of a config class take by their @FieldIndex. Missing columns read as "".
 */
class CoreEntity(
    @JvmField var _id: Long = 0L,
    data1: String? = "",
    data2: String? = "",
    data3: String? = "",
    data4: String? = "",
    data5: String? = "",
    data6: String? = "",
    data7: String? = "",
    data8: String? = "",
    data9: String? = "",
    data10: String? = "",
    data11: String? = "",
    data12: String? = "",
    data13: String? = "",
    data14: String? = "",
    data15: String? = "",
    data16: String? = "",
    data17: String? = "",
    data18: String? = "",
    data19: String? = "",
    data20: String? = ""
) {
    /**
     * Each column turns null into "", so a row read with gaps never gives null; columns not passed
     * default to "" as well.
     */
    val data1: String = data1 ?: ""
    val data2: String = data2 ?: ""
    val data3: String = data3 ?: ""
    val data4: String = data4 ?: ""
    val data5: String = data5 ?: ""
    val data6: String = data6 ?: ""
    val data7: String = data7 ?: ""
    val data8: String = data8 ?: ""
    val data9: String = data9 ?: ""
    val data10: String = data10 ?: ""
    val data11: String = data11 ?: ""
    val data12: String = data12 ?: ""
    val data13: String = data13 ?: ""
    val data14: String = data14 ?: ""
    val data15: String = data15 ?: ""
    val data16: String = data16 ?: ""
    val data17: String = data17 ?: ""
    val data18: String = data18 ?: ""
    val data19: String = data19 ?: ""
    val data20: String = data20 ?: ""

    /**
     * Only the first three columns are printed.
     */
    override fun toString(): String = "CoreEntity($data1, $data2, $data3 ...)"

    companion object {
        /**
         * The column names as text, e.g. DATA3 is "data3", for building queries on the table.
         */
        const val DATA1 = "data1"
        const val DATA2 = "data2"
        const val DATA3 = "data3"
        const val DATA4 = "data4"
        const val DATA5 = "data5"
        const val DATA6 = "data6"
        const val DATA7 = "data7"
        const val DATA8 = "data8"
        const val DATA9 = "data9"
        const val DATA10 = "data10"
        const val DATA11 = "data11"
        const val DATA12 = "data12"
        const val DATA13 = "data13"
        const val DATA14 = "data14"
        const val DATA15 = "data15"
        const val DATA16 = "data16"
        const val DATA17 = "data17"
        const val DATA18 = "data18"
        const val DATA19 = "data19"
        const val DATA20 = "data20"
    }
}
