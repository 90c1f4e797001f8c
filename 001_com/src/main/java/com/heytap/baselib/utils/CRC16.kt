package com.heytap.baselib.utils

/** CRC-16/MODBUS checksums (polynomial 0xA001 reflected, initial 0xFFFF), as 4 hex digits. */
object CRC16 {
    @JvmStatic
    fun crc16Modbus(bytes: ByteArray): String {
        var crc = 0xFFFF
        for (b in bytes) {
            // Masks the byte to 0..255, so a byte of -1 adds 0xFF, not a sign-extended value.
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) {
                crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1
            }
        }
        // Always four lower-case digits, zero-padded; e.g. a crc of 0x0a3f gives "0a3f".
        return "%04x".format(crc)
    }
}
