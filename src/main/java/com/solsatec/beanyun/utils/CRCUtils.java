package com.solsatec.beanyun.utils;

/**
 * Modbus RTU CRC-16 (reflected polynomial 0xA001, initial value 0xFFFF).
 */
public class CRCUtils {

    /**
     * CRC of the first len bytes of data, as 2 bytes in the order they go on the wire: low byte at
     * [0], high byte at [1]. Example: 01 05 00 00 FF 00 gives 8C 3A.
     */
    public static byte[] Get_CRC16(byte[] data, int len) {
        int crc = 0xFFFF;
        // len may be shorter than data; len 0 gives FF FF, and a len past data.length throws.
        for (int i = 0; i < len; i++) {
            // Masking stops negative bytes from sign-extending into the upper bits.
            crc ^= (data[i] & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return new byte[]{(byte) (crc & 0xFF), (byte) ((crc >> 8) & 0xFF)};
    }
}
