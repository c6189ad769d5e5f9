/*
 * Computes the one-byte checksum used for device frames and an uppercase hex MD5 of a UTF-8
 * string.
 */
package com.telritra.protecteyes.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class BaseUtil {
    /**
     * Starts at 0 and subtracts every byte from index 2 through the last one, including the last.
     * It writes the result into the last byte and returns it, so the caller must pass a non-empty
     * array whose last byte is 0.
     */
    public static byte checkSum (byte []data) {
        byte sum = 0;
        for(int i=2;i<=data.length-1;i++){
            sum -= data[i];
            sum = (byte)(sum&0xff);//截取低8位
        }
        data[data.length-1] = sum;
        return data[data.length-1];
    }

    public static String getMD5(String source) {
        try {
            // 获得MD5摘要对象
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // 使用指定的字节数组更新摘要信息
            messageDigest.update(source.getBytes(StandardCharsets.UTF_8));
            // messageDigest.digest() 获得16字节摘要
            String ret = toHex(messageDigest.digest());
            Log.i("dev_log", "MD5:" + ret);
            return ret;
        } catch (Exception e) {
            // Any failure, including a null source, is rethrown as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes sign extension. Byte A3 is -93, -93 >> 4 is -6, and -6 & 0x0f is
            // 10, which gives 'A'. The low half is 3, so the byte becomes "A3".
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }
}
