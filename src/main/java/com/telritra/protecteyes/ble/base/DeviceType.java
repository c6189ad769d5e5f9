/*
 * Integer codes 0x00 to 0x04 naming device kinds; as plain int constants, any int is accepted
 * where one is expected.
 */
package com.telritra.protecteyes.ble.base;

public class DeviceType {
    public static final int TYPE_PHONE = 0x00;//手机
    public static final int TYPE_DESK_LAMP = 0x01;//台灯
    public static final int TYPE_HOMEWORK = 0x02;//作业帮
    public static final int TYPE_GLASSES = 0x03;//眼镜
    public static final int TYPE_REMOTE_CONTROL = 0x04;//遥控器
}
