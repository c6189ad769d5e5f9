/*
 * Plain holder for a device's version code, serial number and type.
 */
package com.telritra.protecteyes.ble.base;

public class BleDeviceInfo {
    public int versionCode;
    public String serialNo;
    public int bleDeviceType;//设备对应的类型
}
