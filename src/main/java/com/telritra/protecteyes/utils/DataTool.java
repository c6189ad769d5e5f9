package com.telritra.protecteyes.utils;

import java.math.BigInteger;
import java.util.Locale;

/**
 * 字节与字符串转换工具
 */
public class DataTool {

    /**
     * Two upper-case hex digits per byte, no separators, e.g. {0x55, (byte) 0xAA} gives "55AA".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * The inverse of bytesToHexString; upper- or lower-case digits, two per byte.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Unsigned value, 0..255.
     */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /**
     * Decimal text of the bytes read as one unsigned big-endian number, e.g. {0xFF, 0xFF} gives
     * "65535".
     */
    public static String bytesToDecString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "0";
        }
        return new BigInteger(1, bytes).toString();
    }
}
