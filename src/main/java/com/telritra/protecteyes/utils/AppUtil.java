/*
 * Gathers app-wide helpers: a shared thread pool, keyboard and external-app helpers, typed
 * accessors over PreferencesUtil keys, static flags that live only as long as the process, BLE
 * packet building, and server calls that change the selected baby's coins. Device packets are
 * framed as 55 AA, a length byte, command bytes, payload and a trailing checksum from
 * BaseUtil.checkSum. They are then sent as hex strings through BleConnectHelper. Coin changes
 * first check for a selected baby, a login and enough balance, and then post a request. On success
 * they write the new count into both the stored baby list and the stored selected baby.
 */
package com.telritra.protecteyes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ble.BleConnectHelper;
import com.telritra.protecteyes.ble.callback.OnWriteCallback;
import com.telritra.protecteyes.global.ProtectEyesApplication;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.GoodsListResp;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.CallBackResult;
import com.telritra.protecteyes.ui.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class AppUtil {
    /**
     * The cached pool creates threads on demand and reuses idle ones, with no upper bound. Every
     * caller of getThreadPool shares this one instance.
     */
    private static final ExecutorService sThreadPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return sThreadPool;
    }

    public static void onKillApp(Context context) {
        // The context is not read; the method only clears every job held by the scheduler.
        SchedulerManager.getScheduler().removeAllJobs();
    }

    public static void hideKeyBoard(Activity act) {
        if (act == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists. In that case there is no
        // window token, and nothing is hidden.
        View view = act.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void goTaoBao(Context context, String url) {
        // Shows a toast and returns when the hard-coded package is not installed, so open2TaoBao
        // is reached only when that app is present.
        if (!ApkUtil.checkPackage(context, "com.taobao.taobao")) {
            ToastUtil.showToastShort(R.string.toast_no_taobao_app);
            return;
        }
        open2TaoBao(context, url);
    }

    private static void open2TaoBao(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // The target activity is named explicitly. If the package lacks it, startActivity throws
        // ActivityNotFoundException.
        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
        // NEW_TASK is needed when context is not an Activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    //精选商品列表
    private static List<GoodsListResp.GoodsData.GoodsInfo> mEnjoyGoodsList = new ArrayList<>();

    public static List<GoodsListResp.GoodsData.GoodsInfo> getEnjoyGoodsList() {
        // Returns the shared list itself, so a caller that changes it changes what every other
        // caller sees. setEnjoyGoodsList swaps the reference, and null is accepted.
        return mEnjoyGoodsList;
    }

    public static void setEnjoyGoodsList(List<GoodsListResp.GoodsData.GoodsInfo> list) {
        mEnjoyGoodsList = list;
    }

    public static void saveSelectVoice(int index) {
        PreferencesUtil.putInt("select_voice", index);
    }

    public static int getSelectVoice() {
        // Gives 1 when saveSelectVoice was never called.
        return PreferencesUtil.getInt("select_voice", 1);
    }


    //护眼检测灵敏度
    public static void setSensitivity(int flag) {
        PreferencesUtil.putInt("sensitivity", flag);
    }


    public static int getSensitivity() {
        // Gives 1 until setSensitivity stores a value. sensitivitySetting reads this value when it
        // builds its packet.
        return PreferencesUtil.getInt("sensitivity", 1);
    }

    public static void setUserTime(int time) {
        PreferencesUtil.putInt("userTime", time);
    }


    public static int getUserTime() {
        return PreferencesUtil.getInt("userTime", 30);
    }


    /**
     * Sends the stored sensitivity as an 8-byte command. Example: sensitivity 1 gives 55 AA 06 01
     * 02 01 00. Bytes 2 to 6 sum to 10, so the checksum is 0 minus 10, and byte 7 becomes F6.
     */
    public static void sensitivitySetting(OnWriteCallback callback) {
        // 包格式：55 AA 06 01 02 灵敏度 00 校验和
        byte[] sensitivityBytes = new byte[2];
        int sensitivity = AppUtil.getSensitivity();
        // Only the low 8 bits of the stored value fit in the packet.
        sensitivityBytes[0] = (byte) sensitivity;
        byte[] submit = new byte[8];
        submit[0] = (byte) 0x55;
        submit[1] = (byte) 0xaa;
        submit[2] = (byte) 0x06;
        submit[3] = (byte) 0x01;
        submit[4] = (byte) 0x02;
        // Both bytes of sensitivityBytes are copied, so byte 6 is always 0.
        System.arraycopy(sensitivityBytes, 0, submit, 5, 2);
        // checkSum also reads byte 7, which is still 0 here, so that byte does not change the
        // result.
        submit[7] = BaseUtil.checkSum(submit);
        BleConnectHelper.getInstance().writeBuffer(DataTool.bytesToHexString(submit), callback);
    }

    /**
     * Prefixes the hex code with F7, frames it and sends it in pieces of at most 20 bytes, each
     * with no callback. Example: "0102" becomes 3 payload bytes and the 9-byte packet 55 AA 03 03
     * 01 F7 01 02 plus checksum. Bytes 2 to 7 sum to 257, so the checksum byte is FF.
     */
    public static void sendInfraredCodes(String data) {
        data = "F7" + data;

        byte[] packetData = DataTool.hexStringToBytes(data);
        //发送数据的长度：数据长度+包头(2)+长度字+命令字+参数字+校验和
        int packetLen = packetData.length + 6;
        byte[] packet = new byte[packetLen];
        packet[0] = (byte) 0x55;//设置包头
        packet[1] = (byte) 0xaa;//设置包头
        // Only the low 8 bits of the payload length fit here.
        packet[2] = (byte) packetData.length;//data长度
        packet[3] = (byte) 0x03;//任务字节
        packet[4] = (byte) 0x01;


        System.arraycopy(packetData, 0, packet, 5, packetData.length);

        // The last byte is still 0 from allocation, so in effect the checksum covers the length
        // byte through the end of the payload.
        packet[packetLen - 1] = BaseUtil.checkSum(packet);

        Queue<byte[]> queue = splitPacketFor20Byte(packet);
        for (byte[] chunk : queue) {
            // Pieces are written in queue order, so the device receives the packet in 20-byte
            // steps.
            BleConnectHelper.getInstance().writeBuffer(DataTool.bytesToHexString(chunk), null);
        }
    }

    /**
     * Cuts packet into consecutive pieces of at most 20 bytes; for example, 45 bytes give 20, 20
     * and 5. A null packet gives an empty queue. A zero-length array gives one empty piece,
     * because the do-while loop body runs once.
     */
    private static Queue<byte[]> splitPacketFor20Byte(byte[] packet) {
        Queue<byte[]> resultQueue = new LinkedList<>();
        int index = 0;
        byte[] sourceData;
        if (packet != null) {
            do {
                // Each pass copies the whole remainder. The copy's length decides the piece size,
                // and the copy itself supplies the final piece when 20 or fewer bytes remain.
                byte[] surplusData = new byte[packet.length - index];
                System.arraycopy(packet, index, surplusData, 0, packet.length - index);
                sourceData = new byte[surplusData.length <= 20 ? surplusData.length : 20];
                if (surplusData.length <= 20) {
                    System.arraycopy(surplusData, 0, sourceData, 0, sourceData.length);
                    index += sourceData.length;
                } else {
                    System.arraycopy(packet, index, sourceData, 0, 20);
                    index += 20;
                }
                resultQueue.offer(sourceData);
            } while (index < packet.length);
        }
        return resultQueue;

    }

    public static int getMaxAlarmRate() {
        // Gives 2 when setMaxAlarmRate was never called.
        return PreferencesUtil.getInt("alarmRate", 2);
    }

    public static void setMaxAlarmRate(int rate) {
        PreferencesUtil.putInt("alarmRate", rate);
    }

    /**
     * Held only in memory. After a process restart it reads false again, unlike the values stored
     * through PreferencesUtil.
     */
    private static boolean mIsRestTime;

    public static boolean isRestTime() {
        return mIsRestTime;
    }

    public static void setIsRestTime(boolean isRestTime) {
        mIsRestTime = isRestTime;
    }

    /**
     * Held only in memory as well; it is 0 until setBleConnectType runs in this process.
     */
    private static int bleConnectType;

    public static int getBleConnectType() {
        return bleConnectType;
    }

    public static void setBleConnectType(int bleType) {
        bleConnectType = bleType;
    }

    public static void saveBleAddress(String address) {
        PreferencesUtil.putString("ble_address", address);
    }

    public static String getBleAddress() {
        // An empty string means no address has been saved.
        return PreferencesUtil.getString("ble_address", "");
    }

    public static boolean getTipsDisplayFlag() {
        return PreferencesUtil.getBoolean("tips_display_flag", false);
    }

    public static void saveTipsDisplayFlag(boolean flag) {
        PreferencesUtil.putBoolean("tips_display_flag", flag);
    }

    public static int getAutoConnectFlag() {
        // Both this flag and the rotate-screen flag give 0 until they are set.
        return PreferencesUtil.getInt("auto_connect_flag", 0);
    }

    public static void setAutoConnectFlag(int flag) {
        PreferencesUtil.putInt("auto_connect_flag", flag);
    }

    public static int getRotateScreenFlag() {
        return PreferencesUtil.getInt("rotate_screen_flag", 0);
    }

    public static void setRotateScreenFlag(int rotateScreenFlag) {
        PreferencesUtil.putInt("rotate_screen_flag", rotateScreenFlag);
    }

    public static String getLocalLanguage() {
        // Reads the JVM default locale. This can differ from the one isZh uses, which is the
        // locale of the app's resource configuration.
        return Locale.getDefault().getLanguage();
    }

    public static boolean isZh() {
        Locale locale = ProtectEyesApplication.getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // The language of Locale("zh") is "zh", so any Chinese variant, such as zh-CN or zh-TW,
        // gives true.
        if (language.equals(new Locale("zh", "", "").getLanguage())) {
            return true;
        }
        return false;
    }

    public static int getTsgDbVersion() {
        return PreferencesUtil.getInt("remote_db_ver", 69);
    }

    public static void setTsgDbVersion(int version) {
        PreferencesUtil.putInt("remote_db_ver", version);
    }

    /**
     * A non-empty token counts as logged in; show only decides whether a toast explains a refusal.
     */
    public static boolean isLogin(boolean show) {
        if (TextUtils.isEmpty(UserUtil.getToken())) {
            if (show) {
                ToastUtil.showToastShort(R.string.tips_login_operation);
            }
            return false;
        }
        return true;
    }

    /**
     * Runs the same checks and request as changeCoins, but on success it neither broadcasts nor
     * shows a success toast. Example of the balance check: coin 10, num -5 and a today value of 8
     * give 5 < 8, so only a toast is shown and nothing is sent.
     */
    public static void changeCoins_noUpdate(String reason, int num, final CallBackResult<Boolean> callBack) {
        final UserInfoResp.BabyInfo babyInfo = UserUtil.getSelectedBabyInfo();
        if (babyInfo == null) {
            return;
        }
        if (!isLogin(true)) {
            return;
        }

        int dayCoins = UserUtil.getTodayConins_no_update();
        if (babyInfo.coin + num < dayCoins) {
            ToastUtil.showToastShort("小红花已经不够了哦");
            return;
        }
        Log.i("changeCoins", "小红花增减理由：" + reason);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "ChangeCoins");
        map.put("token", UserUtil.getToken());
        map.put("user_ID", UserUtil.getUid());
        map.put("baby_ID", babyInfo.baby_ID);
        map.put("change_value", num);
        map.put("change_reason", reason);
        // The request is asynchronous. This method returns before the server answers, and onFinish
        // runs later with the result.
        Requester.getVMRequester().changeCoins(map).enqueue(new HttpHandler<BaseJsonRsp>() {

            @Override
            public void onFinish(boolean success, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                super.onFinish(success, call, response);
                // callBack gets the success flag before the body is checked, so it is called even
                // when the response or its body is null.
                if (callBack != null) {
                    callBack.onResult(success);
                }
                if (response == null || response.body() == null) {
                    return;
                }
                if (success) {
                    // Updates the entry in the stored list that has the same baby_ID, and the
                    // selected baby while it is still this one, then saves them.
                    babyInfo.coin += num;
                    List<UserInfoResp.BabyInfo> list = UserUtil.getBabyList();
                    for (UserInfoResp.BabyInfo info : list) {
                        if (info.baby_ID == babyInfo.baby_ID) {
                            info.coin = babyInfo.coin;
                            break;
                        }
                    }
                    UserUtil.saveBabyList(list);
                    if (String.valueOf(babyInfo.baby_ID).equals(UserUtil.getCurBadyIDStr())) UserUtil.saveSelectedBaby(babyInfo);
                } else {
                    // On failure the server's msg is shown to the user.
                    ToastUtil.showToastShort(response.body().msg);
                }

            }
        });
    }

    /**
     * Changes the selected baby's coins by num on the server once login and the balance check
     * pass. On success it updates stored data in the same way as changeCoins_noUpdate, then
     * broadcasts CHANGE_COIN and shows a success toast.
     */
    public static void changeCoins(String reason, int num, final CallBackResult<Boolean> callBack) {

        final UserInfoResp.BabyInfo babyInfo = UserUtil.getSelectedBabyInfo();
        if (babyInfo == null) {
            return;
        }
        if (!isLogin(true)) {
            return;
        }

        int dayCoins = UserUtil.getTodayConins_no_update();
        if (babyInfo.coin + num < dayCoins) {
            ToastUtil.showToastShort("小红花已经不够了哦");
            return;
        }
        Log.i("changeCoins", "小红花增减理由：" + reason);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "ChangeCoins");
        map.put("token", UserUtil.getToken());
        map.put("user_ID", UserUtil.getUid());
        map.put("baby_ID", babyInfo.baby_ID);
        map.put("change_value", num);
        map.put("change_reason", reason);
        Requester.getVMRequester().changeCoins(map).enqueue(new HttpHandler<BaseJsonRsp>() {

            @Override
            public void onFinish(boolean success, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                super.onFinish(success, call, response);
                if (callBack != null) {
                    callBack.onResult(success);
                }
                if (response == null || response.body() == null) {
                    return;
                }
                if (success) {
                    // babyInfo was read before the request was sent, so the new count is that
                    // earlier value plus num, not a fresh read from storage.
                    babyInfo.coin += num;
                    List<UserInfoResp.BabyInfo> list = UserUtil.getBabyList();
                    for (UserInfoResp.BabyInfo info : list) {
                        if (info.baby_ID == babyInfo.baby_ID) {
                            info.coin = babyInfo.coin;
                            break;
                        }
                    }
                    UserUtil.saveBabyList(list);
                    // The selected baby is saved again only if it is still the baby this request
                    // was for.
                    if (String.valueOf(babyInfo.baby_ID).equals(UserUtil.getCurBadyIDStr())) UserUtil.saveSelectedBaby(babyInfo);
                    Intent intent = new Intent("com.telritra.protecteyes.action.CHANGE_COIN");
                    ProtectEyesApplication.getContext().sendBroadcast(intent);
                    ToastUtil.showToastShort("更新成功");
                } else {
                    ToastUtil.showToastShort(response.body().msg);
                }

            }
        });
    }

    public static void changeCoinsToday(int num) {
        // Changes only the locally stored count for today, with no server call. The result is
        // clamped at 0; for example, today 3 and num -5 store 0. It then broadcasts the same
        // action as changeCoins.
        int dayCoins = UserUtil.getTodayConins() + num;
        if (dayCoins < 0) {
            dayCoins = 0;
        }
        UserUtil.setTodayConins(dayCoins);
        Intent intent = new Intent("com.telritra.protecteyes.action.CHANGE_COIN");
        ProtectEyesApplication.getContext().sendBroadcast(intent);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ProtectEyesApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {//如果获取连接管理返回非空；
            // Returns true as soon as any network reports CONNECTED. A null array, or no connected
            // network, gives false.
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {//然后是判断是否有网络信息返回了，
                for (int i = 0; i < networkInfo.length; i++) {//接着循环遍历网络信息，逐一找到可用的连接
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        //有可用的就直接退出了。
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * In-memory permission flag; it stays false until setGetPermission(true) runs in this process.
     */
    private static boolean mIsGetPermission = false;

    public static boolean isGetPermission() {
        return mIsGetPermission;
    }

    public static void setGetPermission(boolean isGet) {
        mIsGetPermission = isGet;
    }
}
