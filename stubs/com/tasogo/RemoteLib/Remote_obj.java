// Stand-in for the vendor's IR code library com.tasogo.RemoteLib.Remote_obj (closed, served by no
// registry). It is not the vendor's code generator: Encode_str passes a stored code through as hex
// text, and Creat_air_code steps an air-conditioner state and packs model and state into a plain
// hex frame of its own. Output is upper-case hex without spaces, as UsbManageHelper frames it.
package com.tasogo.RemoteLib;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Remote_obj {
    /** Counts of the modes, wind speeds and wind directions stepped through (R.array air_mode etc.). */
    private static final int MODE_COUNT = 5;
    private static final int WIND_SPEED_COUNT = 4;
    private static final int WIND_DIRECTION_COUNT = 3;
    /** Temperature is an offset from 16 °C: 0..14 is 16..30 °C. */
    private static final int TEMP_OFFSET_MAX = 14;
    /** UsbManageHelper writes the frame length as one byte: 5 bytes of frame plus the code. */
    private static final int MAX_CODE_BYTES = 250;

    public Remote_obj() {
    }

    /**
     * The stored code as hex text. A code written as hex (bytes may be separated by spaces, commas,
     * dashes or colons, and carry 0x) is passed through; any other text goes out as its UTF-8 bytes.
     */
    public String Encode_str(String code) {
        if (code == null || code.trim().isEmpty()) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (String token : code.trim().split("[\\s,;:\\-]+")) {
            if (token.startsWith("0x") || token.startsWith("0X")) {
                token = token.substring(2);
            }
            if (!token.matches("[0-9A-Fa-f]+")) {
                return toHex(code.getBytes(StandardCharsets.UTF_8));
            }
            if (token.length() % 2 == 1) {
                hex.append('0');
            }
            hex.append(token.toUpperCase(Locale.ROOT));
        }
        return hex.length() > MAX_CODE_BYTES * 2 ? hex.substring(0, MAX_CODE_BYTES * 2) : hex.toString();
    }

    /**
     * Applies a key to the state {power 0/1, mode, temperature offset, wind speed, wind direction}.
     * key: 1 power on/off, 2 next mode, 3 temperature up, 4 down, 5 next wind speed, 6 next wind
     * direction. Returns {code, power, mode, temperature offset, wind speed, wind direction}: the hex
     * code for the model and new state, then the new state as decimal text.
     */
    public String[] Creat_air_code(int model, int key, int[] state) {
        int power = state[0] == 0 ? 0 : 1;
        int mode = wrap(state[1], MODE_COUNT);
        int temp = Math.max(0, Math.min(TEMP_OFFSET_MAX, state[2]));
        int speed = wrap(state[3], WIND_SPEED_COUNT);
        int direction = wrap(state[4], WIND_DIRECTION_COUNT);
        switch (key) {
            case 1:
                power = 1 - power;
                break;
            case 2:
                mode = (mode + 1) % MODE_COUNT;
                break;
            case 3:
                temp = Math.min(TEMP_OFFSET_MAX, temp + 1);
                break;
            case 4:
                temp = Math.max(0, temp - 1);
                break;
            case 5:
                speed = (speed + 1) % WIND_SPEED_COUNT;
                break;
            case 6:
                direction = (direction + 1) % WIND_DIRECTION_COUNT;
                break;
            default:
                break;
        }
        // model (2 bytes), key, power, mode, temperature in °C, speed, direction, then the sum of
        // those bytes mod 256.
        byte[] frame = new byte[9];
        frame[0] = (byte) (model >> 8);
        frame[1] = (byte) model;
        frame[2] = (byte) key;
        frame[3] = (byte) power;
        frame[4] = (byte) mode;
        frame[5] = (byte) (temp + 16);
        frame[6] = (byte) speed;
        frame[7] = (byte) direction;
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[8] = (byte) sum;
        return new String[]{toHex(frame), String.valueOf(power), String.valueOf(mode),
                String.valueOf(temp), String.valueOf(speed), String.valueOf(direction)};
    }

    private static int wrap(int value, int count) {
        return ((value % count) + count) % count;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return sb.length() > MAX_CODE_BYTES * 2 ? sb.substring(0, MAX_CODE_BYTES * 2) : sb.toString();
    }
}
