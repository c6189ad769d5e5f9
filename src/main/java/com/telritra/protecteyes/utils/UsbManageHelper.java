/*
 * Manages one USB link to an accessory. A broadcast receiver tracks permission, attach and detach
 * events. connectUsbDevice scans for the device, asks for permission, and opens and claims its
 * first interface. The send methods build a checksummed hex frame, write it to the out endpoint
 * and read one reply of up to 64 bytes. All state lives in the singleton's fields, which the
 * receiver callbacks and callers share. requestUsbPermission must run with a context before the
 * device can be found; connectUsbDevice calls it itself when the USB service is still unset and a
 * context is passed.
 */
package com.telritra.protecteyes.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Singleton that finds one USB device (product 0x5532, vendor 0x4245 or 0x4246), keeps one open
 * connection to it and exchanges framed hex commands over two bulk endpoints. The detach broadcast
 * for that device closes the connection and resets its state flags; connectUsbDevice rebuilds them.
 */
public class UsbManageHelper {
    /**
     * True only between a successful connectDevice and either closeUsb or the detach broadcast;
     * every transfer method checks it together with connection.
     */
    private boolean mIsOpen;

    private UsbDeviceConnection connection;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    public static final String TAG = "UsbManageHelper";
    private UsbManager mUsbManager;
    /**
     * Set by the device scan in connectUsbDevice and kept across closeUsb, so a later connect
     * reopens the same device without scanning; only the detach broadcast clears it.
     */
    public UsbDevice mFoundDevice;
    /**
     * Set once the interface is claimed; connectUsbDevice treats a non-null value plus an open
     * connection as already connected.
     */
    public UsbDevice mCurDevice;

    public static final String ACTION_USB_PERMISSION = " com.telritra.protecteyes.USB_PERMISSION";
    public static final String ACTION_USB_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    public static final String ACTION_USB_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    /**
     * Starts true and turns false only through a denied permission broadcast. After that,
     * connectUsbDevice refuses to open the device until a granted broadcast sets it again, even
     * when UsbManager reports permission.
     */
    private boolean mHasPermission = true;
    private PendingIntent mPermissionIntent;

    private Context mContext;
    /**
     * Read by both is...Connected methods; set on a successful open and cleared only by the detach
     * broadcast, not by closeUsb.
     */
    private boolean mDeviceConnected;
    /**
     * Result of the type probe: command 1 sets it true when the reply is longer than 10 bytes. It
     * decides whether isDeviceConnected or isEyesDeviceConnected reports the link.
     */
    private boolean isEyesUsb = true;

    public boolean isReadData = false;
    /**
     * Reset to 0 on detach; here it is only logged.
     */
    public int eyesConnectedSec = 0;


    private boolean DEBUG = false;

    private static UsbManageHelper mInstance;

    /**
     * Creates the single instance lazily; the second null check inside the lock keeps two racing
     * threads from both creating one.
     */
    public static UsbManageHelper getInstance() {
        if (mInstance == null) {
            synchronized (UsbManageHelper.class) {
                if (mInstance == null) {
                    mInstance = new UsbManageHelper();
                }
            }
        }
        return mInstance;
    }





    //
    ////////////////////////////初始化数据/////////////////////////////
    //


    public void requestUsbPermission(Context context){
        Log.d(TAG,"申请USB权限");
        // The permission answer comes back as this broadcast, which mUsbReceiver handles;
        // connectUsbDevice passes this intent to requestPermission.
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);

        // 注册接收USB广播的BroadcastReceiver
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(ACTION_USB_ATTACHED);
        filter.addAction(ACTION_USB_DETACHED);
        // One receiver handles permission, attach and detach, so all three paths update the same
        // fields.
        context.registerReceiver(mUsbReceiver, filter);
        //额外的代码获取USB服务
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Kept so the receiver and the send methods, which have no context of their own, can pass
        // one to connectUsbDevice.
        this.mContext = context;
    }
    /**
     * application中处理USB连接事件
     * @param intent
     */
    public void onNewIntent(Intent intent){
        Log.d(TAG,"------onNewIntent()----");
    }
    /**
     * 广播接收USB相关的事件包括用户允许和拒绝权限等
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A granted answer reconnects at once with tips shown; a denied one only records the
            // refusal.
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        mHasPermission = true;
                        if (usbDevice != null) {
                            Log.d(TAG, "USB 申请权限成功");
                            if(DEBUG) {
                                ToastUtil.showToastShort("USB 申请权限成功");
                            }
                            // 授权后继续连接
                            connectUsbDevice(true, true, mContext);
                        }

                    } else {
                        // From here on, connectUsbDevice returns false and shows the
                        // allow-permission tip until a later grant.
                        mHasPermission = false;
                        Log.d(TAG, "permission denied for device " + usbDevice);
                        if(DEBUG) {
                            ToastUtil.showToastShort("permission denied for device " + usbDevice);
                        }
                    }
                }

            }

            // Only the detach of the helper's own device counts. It closes the connection, which
            // releases the claimed interface. Clearing mFoundDevice makes the next connect scan the
            // device list again; the other flags make both isDeviceConnected and
            // isEyesDeviceConnected report false.
            UsbDevice detached = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (ACTION_USB_DETACHED.equals(action) && (mFoundDevice == null || mFoundDevice.equals(detached))) {
                        Log.d(TAG,"USB断开连接");
                if (connection != null) {
                    connection.close();
                }
                isReadData = false;
                mIsOpen =false;
                mCurDevice=null;
                mDeviceConnected = false;
                mFoundDevice =null;
                eyesConnectedSec =0;
            }
            // Any attached device triggers this check. A reconnect is tried only when some part of
            // the open state is missing, so a working link is left alone.
            if (ACTION_USB_ATTACHED.equals(action)) {
                Log.d(TAG, "有USB已连接");

                //主动查询是否需要重连
                if(connection ==null
                        || !mIsOpen
                        || null == mCurDevice
                        || !mDeviceConnected
                        ) {
                    connectUsbDevice(true, true, mContext);
                }
                }


        }
    };


    //
    ////////////////////////////USB连接方法///////////////////////////
    //

    /**
     * 连接usb
     *
     * @param reconnect
     * @param showTips
     */

    public boolean connectUsbDevice(boolean reconnect, boolean showTips, Context context) {
        // Fast path: with an open connection and a current device it returns true without touching
        // USB. With tips on, vendor 16965 (0x4245) gets the remote-connected toast. Other vendors
        // get the probe command and the eye-protector toast only when mDeviceConnected was false,
        // and the flag is then set.
        if (connection != null && mIsOpen && null != mCurDevice) {
            if (showTips) {
                Log.d(TAG, "mCurDevice connected" + " PID:" + mCurDevice.getProductId() + " VID" + mCurDevice.getVendorId() + " mDeviceConnected:" + mDeviceConnected);
                if (mFoundDevice.getVendorId() == 16965) {
                    ToastUtil.showToastShort(R.string.toast_remote_connect_success);
                } else if(!mDeviceConnected){
                    sendProtectEyesCmd(1, "", true);
                    ToastUtil.showToastShort("TypeC护眼宝连接成功");
                }
                mDeviceConnected = true;
            }
            return true;
        }

        // With reconnect false nothing is scanned or opened; the method only reports not
        // connected.
        if (reconnect) {
            //检索USB设备
            if (mFoundDevice == null) {
                try {
                    if (mUsbManager == null && context != null) {
                        requestUsbPermission(context);
                        mContext = context;
                    }
                    // With no context ever given, mUsbManager is still null here; the
                    // NullPointerException is caught below and leaves mFoundDevice null.
                    HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
                    Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
                    UsbDevice device;

                    while (deviceIterator.hasNext()) {
                        device = deviceIterator.next();
                        Log.d(TAG, "list PID:" + device.getProductId() + " VID" + device.getVendorId());
                        // Every listed device is checked; if several match, the last one iterated
                        // is kept.
                        if (device.getProductId() == 0x5532 && (device.getVendorId() == 0x4245 || device.getVendorId() == 0x4246)) {
                            mFoundDevice = device;
                        }
                    }
                } catch (NullPointerException err) {
                    Log.d(TAG, "无设备连接" + "  usb授权:" + mHasPermission + " err:" + err.getMessage());
                }
            }
            // A missing device is reported before a denied permission. A device not yet allowed
            // is asked for; the permission broadcast then connects it.
            if (mFoundDevice == null) {
                if (showTips) {
                    ToastUtil.showToastShort("未检测到设备连接");
                }
                return false;
            } else if (!mUsbManager.hasPermission(mFoundDevice)) {
                mUsbManager.requestPermission(mFoundDevice, mPermissionIntent);
                return false;
            } else if (!mHasPermission) {
                if (showTips) {
                    ToastUtil.showToastShort(R.string.tips_allow_usb_permission);
                }
                return false;
            }

            // On success, the probe below re-enters this method and takes the fast path, then
            // sends command 1 so that the reply length sets isEyesUsb.
            if (connectDevice(mFoundDevice)) {
                isReadData = false;
                if (showTips) {
                    Log.d(TAG, "mCurDevice connecting" + " PID:" + mCurDevice.getProductId() + " VID" + mCurDevice.getVendorId());

                    sendProtectEyesCmd(1, "", true);
                    if (mCurDevice.getVendorId() == 16965) {
                        ToastUtil.showToastShort(R.string.toast_remote_connect_success);
                    } else {
                        ToastUtil.showToastShort("TypeC护眼宝连接成功");
                    }
                }
                return true;
            } else {
                if (showTips) {
                    ToastUtil.showToastShort("连接设备失败");
                }
                return false;
            }
        } else {
            if (showTips) {
                ToastUtil.showToastShort(R.string.toast_remote_no_connect);
            }
            return false;
        }
    }

    /**
     * Takes endpoint 0 of interface 0 as input and endpoint 1 as output, by index rather than by
     * direction. claimInterface with force true detaches any kernel driver first. Any exception,
     * such as the NullPointerException when openDevice returns null, clears mIsOpen and mCurDevice
     * and returns false.
     */
    private boolean connectDevice(UsbDevice device) {
        if (!mHasPermission) {
            return false;
        }

        UsbInterface intf;
        try {
            intf = device.getInterface(0);
            inEndpoint = intf.getEndpoint(0);
            outEndpoint = intf.getEndpoint(1);

            connection = mUsbManager.openDevice(device);
            connection.claimInterface(intf, true);
            mIsOpen = true;
            mCurDevice = device;
            mDeviceConnected = true;
            return true;
        } catch (Exception e) {
            mIsOpen = false;
            mCurDevice = null;
            return false;
        }
    }

    /**
     * Closes the connection but keeps mFoundDevice and mDeviceConnected, so isDeviceConnected can
     * still report true and the next connectUsbDevice reopens the same device without scanning.
     * Exceptions are swallowed.
     */
    public void closeUsb() {

        try {

            if (connection != null) {
                connection.close();
            }

            mCurDevice = null;
            mIsOpen = false;
        } catch (Exception e) {
        }
    }


    /**
     * Succeeds only when the whole buffer is written within the 1000 ms timeout; a short write, a
     * closed link or an exception gives false.
     */
    private boolean writeData(byte[] data) {
        try {
            if (connection != null && mIsOpen) {
                int ret = connection.bulkTransfer(outEndpoint, data, data.length, 1000);
                return ret == data.length;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Waits up to 2000 ms for one bulk packet of at most 64 bytes and returns a copy trimmed to
     * the received length; a timeout, an empty read or an exception gives null.
     */
    private byte[] readData() {
        try {
            if (connection != null && mIsOpen) {
                byte[] buffer = new byte[64];
                int nDataLen = connection.bulkTransfer(inEndpoint, buffer, 64, 2000);
                if (nDataLen > 0) {
                    byte[] rst = new byte[nDataLen];
                    for (int i = 0; i < nDataLen; i++) {
                        rst[i] = buffer[i];
                    }
                    return rst;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        return null;
    }

    /**
     * One request-reply exchange: the read starts only after the full frame is written. A failure
     * at either step returns null, which the send methods treat as no reply.
     */
    private byte[] writeAndReadData(byte[] writeBuff) {
        try {

            if (connection != null && mIsOpen) {
                int writeLen = connection.bulkTransfer(outEndpoint, writeBuff, writeBuff.length, 1000);
                if (writeLen == writeBuff.length) {
                    byte[] buffer = new byte[64];
                    int nDataLen = connection.bulkTransfer(inEndpoint, buffer, 64, 2000);
                    if (nDataLen > 0) {
                        byte[] rst = new byte[nDataLen];
                        for (int i = 0; i < nDataLen; i++) {
                            rst[i] = buffer[i];
                        }

                        return rst;
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    //
    ////////////////////////////手机USB命令方法///////////////////////////
    //

    //通過USB發送紅外遥控数据
    public int sendInfraredRemoteCode(String code, boolean showToast) {
        // Connects with the caller's showToast, so silent callers get no connect tips. The frame
        // is 55 00, a length byte, 01, the code bytes and a checksum. The length counts the whole
        // frame: code "AABB" gives 2 + 5 = 7, that is 55 00 07 01 AA BB plus the checksum byte.
        if (connectUsbDevice(true, showToast, mContext)) {
            String dataCode = "5500";
            dataCode += dec2hex((code.length() / 2) + 5);
            dataCode += "01" + code;
            dataCode = Sum_str(dataCode);
            Log.d(TAG, "usb_code:" + dataCode);
            byte[] rec_buff = writeAndReadData(UsbManageHelper.str2byte(dataCode));
            if (rec_buff != null) {
                Log.d(TAG, "rec_buff_len:" + rec_buff.length);
                if (rec_buff.length == 6) {
                    Log.d(TAG, "rec_buff_out:" + rec_buff[4]);
                    // A 6-byte reply carries its result in byte 4, returned as a signed Java byte.
                    return rec_buff[4];
                }
            } else {
                if (showToast) {
                    ToastUtil.showToastShort(R.string.toast_failed_remote_communicate);
                }
            }
            // 6 is returned both for a reply of another length and after a failed exchange; 0
            // means no connection.
            return 6;
        } else {
            return 0;
        }
    }


    ///通過USB發送护眼宝数据
    public int sendProtectEyesCmd(int cmdId, String param, boolean showToast) {
        if (connectUsbDevice(true, showToast, mContext)) {
            String dataCode = "5500";
            // The length byte counts the whole frame: five fixed bytes (55, 00, length, 01,
            // command) plus the checksum make 6, plus one per two param characters. For command 1
            // with no param the bytes 55 00 06 01 01 sum to 93 = 0x5D, so 55000601015D is sent.
            dataCode += dec2hex(param.length() > 1 ? (param.length() / 2) + 6 : 6);
            dataCode += "01" + dec2hex(cmdId) + param;
            dataCode = Sum_str(dataCode);
            Log.d(TAG, "dataCode:" + dataCode);
            byte[] rec_buff = writeAndReadData(UsbManageHelper.str2byte(dataCode));
            if (rec_buff != null) {
                String str_hex_buff = byte2Str(rec_buff);
                if (cmdId == 1) {
                    // Only the probe command updates the device type; a reply longer than 10 bytes
                    // marks the eye-protector device.
                    isEyesUsb = (rec_buff.length > 10 ? true : false);
                }
                Log.d(TAG, "rec_buff_len:" + rec_buff.length + " hex:" + str_hex_buff);
                if (rec_buff.length == 8) {
                    // Bytes 5 and 6 form an unsigned big-endian count, and adding 256 undoes
                    // Java's signed bytes. Example: 0x01 and 0xF4 (read as -12) give 1 * 256 + 244
                    // = 500.
                    int warnCount = (rec_buff[5] < 0 ? rec_buff[5] + 256 : rec_buff[5]) * 256 + (rec_buff[6] < 0 ? rec_buff[6] + 256 : rec_buff[6]);
                    Log.d(TAG, "warncount:" + warnCount);
                    return warnCount;
                }
                // The negative results tell failures apart: -3 is a reply of another length, -1 is
                // no reply, -2 is not connected.
                return -3;
            } else {
                return -1;
            }
        } else {
            return -2;
        }
    }

    //
    ////////////////////////////转换方法///////////////////////////
    //
    public static String byte2Str(byte[] b) {

        // Each byte becomes two lowercase hex digits and a trailing space, e.g. {0x55, (byte)
        // 0xFD} gives "55 fd "; null or empty input gives an empty string.
        String s = new String();

        if (b != null) {
            int length = b.length;
            for (int i = 0; i < length; i++) {
                s = s + ((Integer.toHexString(b[i] < 0 ? b[i] + 256 : b[i]).length() == 1) ? ("0" + Integer.toHexString(b[i] < 0 ? b[i] + 256 : b[i])) : Integer.toHexString(b[i] < 0 ? b[i] + 256 : b[i])) + " ";
            }
        }

        return s;
    }

    /**
     * Spaces are dropped, so "55 00 06" and "550006" give the same bytes. Digits and a-f / A-F map
     * to their values, and any other character counts as 0. An odd digit count gets a 0 nibble at
     * the end: "ABC" gives 0xAB, 0xC0. Null or no digits give a zero-length array.
     */
    public static byte[] str2byte(String s) {

        if (s != null) {
            char[] tmp_char = new char[1000];
            char[] s_char = s.toCharArray();
            int arr_idx = 0;

            for (int i = 0; i < s_char.length; i++) {
                if (s_char[i] != ' ') {
                    tmp_char[arr_idx] = s_char[i];
                    arr_idx++;
                }
            }
            s = null;

            int mod_2_val = (arr_idx % 2);
            int tmp_arr_len = ((mod_2_val == 0) ? arr_idx : (arr_idx + 1));
            if (tmp_arr_len != 0) {
                int[] tmp_arr = new int[tmp_arr_len];
                tmp_arr[tmp_arr_len - 1] = 0x00;

                for (int i = 0; i < arr_idx; i++) {
                    if ((tmp_char[i] >= 0x30) && (tmp_char[i] <= 0x39))
                        tmp_arr[i] = tmp_char[i] - 0x30;
                    else if ((tmp_char[i] >= 0x61) && (tmp_char[i] <= 0x66))
                        tmp_arr[i] = 10 + (tmp_char[i] - 0x61);
                    else if ((tmp_char[i] >= 0x41) && (tmp_char[i] <= 0x46))
                        tmp_arr[i] = 10 + (tmp_char[i] - 0x41);
                }
                tmp_char = null;

                int byte_len = (tmp_arr_len / 2);
                byte[] return_byte = new byte[byte_len];
                for (int i = 0; i < byte_len; i++) {
                    return_byte[i] = (byte) ((tmp_arr[i * 2] * 16) + (tmp_arr[i * 2 + 1]));
                }
                tmp_arr = null;

                return return_byte;
            }
        }
        return new byte[0x00];
    }



    /**
     * Produces uppercase hex, left-padded to an even digit count so it fills whole bytes: 6 gives
     * "06", 255 gives "FF", 256 gives "0100". Zero gives "00"; a negative number gives an empty
     * string because the loop never runs.
     */
    public static String dec2hex(long number) {
        if(number == 0) return("00");

        String result = "";

        while(number > 0) {
            long Remainder = number % 16;

            String tempString = null;
            switch((int)Remainder) {
                case 10: tempString = "A"; break;
                case 11: tempString = "B"; break;
                case 12: tempString = "C"; break;
                case 13: tempString = "D"; break;
                case 14: tempString = "E"; break;
                case 15: tempString = "F"; break;
                default: tempString = String.valueOf(Remainder);
            }

            result = tempString + result;

            number /= 16;
        }

        if((result.length()%2) == 1) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * Builds the same digits as dec2hex, then adds zeros on the left up to length characters; a
     * longer result is not cut. Example: (10, 4) gives "0A", then "000A".
     */
    public static String dec2hexFormat(long number, int length) {
        String result;
        if(number == 0) {
            result = "00";
        } else {
            result = "";

            while(number > 0) {
                long Remainder = number % 16;

                String tempString = null;
                switch((int)Remainder) {
                    case 10: tempString = "A"; break;
                    case 11: tempString = "B"; break;
                    case 12: tempString = "C"; break;
                    case 13: tempString = "D"; break;
                    case 14: tempString = "E"; break;
                    case 15: tempString = "F"; break;
                    default: tempString = String.valueOf(Remainder);
                }

                result = tempString + result;

                number /= 16;
            }

            if((result.length()%2) == 1) {
                result = "0" + result;
            }
        }

        for(int i=result.length(); i<length; ++i) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * Produces binary digits padded on the left to length, so zero gives only the padding: (0, 3)
     * gives "000" and (5, 8) gives "00000101".
     */
    private static String dec2bin(long number, int length){
        String result = "";
        while(number > 0) {
            long Remainder = number % 2;
            result = Remainder + result;
            number /= 2;
        }

        for(int i=result.length(); i<length; ++i) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * Reads the string from its last character, weighting each digit by 16 to the power of its
     * position. Only uppercase digits appear in the lookup string, which matches what dec2hex
     * produces: "5D" gives 13 + 5 * 16 = 93.
     */
    public static long hex2dec(String par_hex_val){
        long return_val = 0;

        for(int i=1; i<=par_hex_val.length(); ++i){
            return_val += ("0123456789ABCDEF".indexOf(par_hex_val.substring(par_hex_val.length()-i, par_hex_val.length()-i+1)))*Math.pow(16, i-1);
        }

        return(return_val);
    }


    //
    ////////////////////////////校驗方法方法///////////////////////////
    //
    public String Sum_str(String SUM_data) {
        // Appends a one-byte additive checksum: the hex string is read as byte pairs, their values
        // are summed, and the sum mod 256 is added in hex. For "5500060101" the sum is 93 and "5D"
        // is appended. A trailing odd character is not summed; null gives "", and strings shorter
        // than 2 come back unchanged.
        int sum, i;
        String result;

        if (SUM_data == null) {
            result = "";
        } else {
            if (SUM_data.length() < 2) {
                result = SUM_data;
            } else {

                sum = 0;
                for (i = 0; i < (SUM_data.length() / 2); i++) {
                    sum += hex2dec(SUM_data.substring(i * 2, (i * 2) + 2));
                }

                result = SUM_data + dec2hex(sum % 256);
            }
        }
        return (result);
    }

    ////////////////////////////對外共用方法///////////////////////////
    //
    public boolean isDeviceConnected() {
        Log.d(TAG, "-----USB设备是否连接----" + mDeviceConnected +" isEyesUsb:"+isEyesUsb);
        // A connected device whose probe reply was 10 bytes or shorter counts here; longer replies
        // count for isEyesDeviceConnected instead.
        return mDeviceConnected && !isEyesUsb;
    }

    public boolean isEyesDeviceConnected() {
        Log.d(TAG, "-----USB设备是否连接----" + mDeviceConnected +" isEyesUsb:"+isEyesUsb+" sec:"+eyesConnectedSec);
        // isEyesUsb starts true and a failed probe leaves it unchanged, so a device without a
        // probe reply counts as the eye-protector device.
        return mDeviceConnected && isEyesUsb ;
    }

}
