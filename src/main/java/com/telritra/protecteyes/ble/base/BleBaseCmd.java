package com.telritra.protecteyes.ble.base;

/**
 * 基础指令集
 */
public class BleBaseCmd {
    //询问版本号
    public static final int CMD_GET_VERSION = 0x01;
    //情绪灵敏度
    public static final int CMD_SENSITIVITY_SETTING = 0x02;
    //声音强度大小
    public static final int CMD_VOICE_SETTING = 0x03;
    //距离反馈
    public static final int CMD_DISTANCE = 0x04;
    //心跳
    public static final int CMD_HEART_BEAT = 0x05;
}
