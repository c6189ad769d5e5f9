/*
 * Persists the user's profile, token, children and daily reward counters through PreferencesUtil,
 * storing child data as fastjson text. Daily values use keys built from the date in UTC+8 and the
 * selected child's id, so each child has its own counters, and the key changes at midnight in that
 * zone. getTodayConins and getTodayConins_no_update read the same counter; only the first asks
 * AppUtil to add the daily 20 and stores it once that succeeds. A plus flag set for the day makes
 * both return 0.
 */
package com.telritra.protecteyes.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telritra.protecteyes.http.resp.UserInfoResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class UserUtil {


    public static String TAG = "Protect";

    public static void saveUid(int uid) {
        PreferencesUtil.putInt("uid", uid);
    }

    public static void saveToken(String token) {
        PreferencesUtil.putString("token", token);
    }

    public static int getUid() {
        return PreferencesUtil.getInt("uid", 0);
    }

    public static String getToken() {
        return PreferencesUtil.getString("token", "");
    }

    public static void savePassword(String pass) {
        PreferencesUtil.putString("password", pass);
    }

    public static String getTaoBaoName() {
        return PreferencesUtil.getString("taobao_account", "");
    }

    public static String getAliPayAccount() {
        return PreferencesUtil.getString("aliPay", "");
    }

    public static String getAliPayRealName() {
        return PreferencesUtil.getString("name", "");
    }

    public static String getAddress() {
        return PreferencesUtil.getString("address", "");
    }

    public static String getPhone() {
        return PreferencesUtil.getString("phone", "");
    }

    public static String getPassword() {
        return PreferencesUtil.getString("password", "");
    }


    //
    ////////////////////////////孩子相关///////////////////////////
    //
    public static List<UserInfoResp.BabyInfo> getBabyList(){
       // An empty or missing value gives a new empty list rather than null.
       String babyStr =  PreferencesUtil.getString("baby","");
        if(!TextUtils.isEmpty(babyStr)){
            return JSON.parseArray(babyStr, UserInfoResp.BabyInfo.class);
        }else{
            return  new ArrayList<>();
        }
    }

    public static void saveBabyList(List<UserInfoResp.BabyInfo> babyList){
        PreferencesUtil.putString("baby",JSON.toJSONString(babyList));
    }

    /**
     * Reads back the fields saveUser writes except the uid, which getUid reads; baby keeps
     * UserInfoResp's own value when nothing is stored.
     */
    public static UserInfoResp getUserInfo() {
        UserInfoResp info = new UserInfoResp();
        info.phone_no = PreferencesUtil.getString("phone");
        info.address = PreferencesUtil.getString("address");
        info.taobao_name = PreferencesUtil.getString("taobao_account");
        info.alipay = PreferencesUtil.getString("aliPay");
        info.login_token = PreferencesUtil.getString("token");
        info.name = PreferencesUtil.getString("name");

        info.sum_pay = PreferencesUtil.getInt("sum_pay");
        info.succes_pay = PreferencesUtil.getInt("succes_pay");
        info.get_pay = PreferencesUtil.getInt("get_pay");

        String babyStr =  PreferencesUtil.getString("baby","");
        if(!TextUtils.isEmpty(babyStr)){
            info.baby = JSON.parseArray(babyStr, UserInfoResp.BabyInfo.class);
        }
        return info;
    }
    /**
     * A null info is ignored. The child list is stored as JSON text that getBabyList and
     * getUserInfo parse back.
     */
    public static void saveUser(UserInfoResp info) {
        if (info == null) {
            return;
        }
        PreferencesUtil.putString("phone", info.phone_no);
        PreferencesUtil.putString("address", info.address);
        PreferencesUtil.putString("name", info.name);
        PreferencesUtil.putInt("uid", info.user_ID);
        PreferencesUtil.putString("token", info.login_token);
        PreferencesUtil.putString("aliPay", info.alipay);
        PreferencesUtil.putString("taobao_account", info.taobao_name);


        //奖励信息
        PreferencesUtil.putInt("get_pay", info.get_pay);
        PreferencesUtil.putInt("sum_pay", info.sum_pay);
        PreferencesUtil.putInt("succes_pay", info.succes_pay);


//孩子信息
        PreferencesUtil.putString("baby",JSON.toJSONString(info.baby));
    }


    //退出登入 ，清空用户信息
    public static void loginOut() {
        // Clears session, profile, reward and child data, including the selected child, but leaves
        // phone and password in place.
        PreferencesUtil.putString("address", "");
        PreferencesUtil.putString("name", "");
        PreferencesUtil.putInt("uid", 0);
        PreferencesUtil.putString("token", "");
        PreferencesUtil.putString("aliPay", "");
        PreferencesUtil.putString("taobao_account", "");

        //奖励信息
        PreferencesUtil.putInt("get_pay", 0);
        PreferencesUtil.putInt("sum_pay", 0);
        PreferencesUtil.putInt("succes_pay", 0);
//孩子信息
        PreferencesUtil.putString("baby","");

        PreferencesUtil.putString("selected_baby", "");

    }
    //保存选择好的孩子
    public static void saveSelectedBaby(UserInfoResp.BabyInfo babyInfo){
        PreferencesUtil.putString("selected_baby",JSON.toJSONString(babyInfo));
    }

    public static UserInfoResp.BabyInfo getSelectedBabyInfo(){
        String selectedBabyInfo = PreferencesUtil.getString("selected_baby");
        // No selection gives null, which makes getCurBadyIDStr fall back to "0".
        if(TextUtils.isEmpty(selectedBabyInfo)){
            return null;
        }else{
            return JSON.parseObject(selectedBabyInfo,UserInfoResp.BabyInfo.class);
        }
    }



    //获取当前孩子ID
    public static String getCurBadyIDStr(){
        // Its result ends every daily key, so switching child switches which counters are read and
        // written.
        UserInfoResp.BabyInfo info= getSelectedBabyInfo();
        if(info == null){
            return "0";
        }else{
            return String.valueOf(info.baby_ID);
        }
    }

    //
    ////////////////////////////当天奖励相关///////////////////////////
    //

    public static String getFormatDate() {
        //设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //设置时区 +8:00
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Fixed to GMT+08 rather than the device zone, so the day part of the key changes at that
        // zone's midnight wherever the phone is.
        String datestring = sdf.format(new Date(System.currentTimeMillis()));

        Log.d(TAG,"getFormatDate:"+datestring);
        return datestring;
    }
    public static  int getTodayConins_no_update() {
        // A day marked with setTodayPlus returns 0 before any stored count is read.
        if (getTodayPlus()) return 0;//本日加成
        String today = "today"+getFormatDate()+getCurBadyIDStr();
        // -1 marks no stored value, and then 20 is returned without being saved. Example: after
        // setTodayConins(35), the same day and child give 35.
        int coins =PreferencesUtil.getInt(today, -1);
        if( coins == -1) {
            coins = 20;
        }
        return  coins;
    }
    private static final Set<String> sTodayAsking = new HashSet<>();
    /**
     * Reads like getTodayConins_no_update, but when nothing is stored and the user is logged in it
     * asks for 20 to be added, once while that request is out. 20 is stored for that child and day
     * only when the callback gets true, so after a failure the next call asks again; a null result
     * counts as failure.
     */
    public static  int getTodayConins() {
        if (getTodayPlus()) return 0;//本日加成
        String today = "today"+getFormatDate()+getCurBadyIDStr();
        int coins =PreferencesUtil.getInt(today, -1);
        if( coins == -1) {
            coins = 20;
            // add returns false for a key already in the set, so calls made while a request is out
            // start no second one; removing the key in the callback allows a later retry.
            if(AppUtil.isLogin(false) && sTodayAsking.add(today)) {
                //当天登录后，默认加20
                AppUtil.changeCoins_noUpdate("每天登录增加20朵小红花", 20, (res) -> {
                    sTodayAsking.remove(today);
                    if (res != null) {
                        if (res) { //更新成功才写本地
                            PreferencesUtil.putInt(today, 20);
                        }
                    }
                });
            }
        }

        return  coins;
    }
    public static boolean setTodayConins(int coin) {
        String today ="today"+getFormatDate()+getCurBadyIDStr();
        // Writes the count under today's key and returns PreferencesUtil.putInt's boolean result.
        return PreferencesUtil.putInt(today, coin);
    }

    public static boolean getTodayPlus( ) {
        String today ="plus"+getFormatDate()+getCurBadyIDStr();
        // Uses the same date and child suffix as the coin key under a "plus" prefix; a missing
        // value reads as false.
        return PreferencesUtil.getBoolean(today, false);
    }
    public static boolean setTodayPlus(Boolean plus) {
        String today ="plus"+getFormatDate()+getCurBadyIDStr();
        return PreferencesUtil.putBoolean(today, plus);
    }
}
