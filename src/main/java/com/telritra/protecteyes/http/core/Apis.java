/*
 * Retrofit service interface for the app's HTTP calls, turned into a proxy by HttpRequester. Each
 * POST method sends form fields to the path ".", which resolves to the base URL itself, so every
 * POST declared here goes to the same address. The map contents are therefore the only per-call
 * difference these declarations make. getAccessToken is the one GET: it sends its arguments as
 * query parameters to a path under the base URL. Each reply body is parsed into BaseJsonRsp or one
 * of its subclasses.
 */
package com.telritra.protecteyes.http.core;

import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.http.resp.AccessTokeResp;
import com.telritra.protecteyes.http.resp.AuthCodeResp;
import com.telritra.protecteyes.http.resp.BabyInfoResp;
import com.telritra.protecteyes.http.resp.GoodsListResp;
import com.telritra.protecteyes.http.resp.GuideInfoResp;
import com.telritra.protecteyes.http.resp.HomeGoodsResp;
import com.telritra.protecteyes.http.resp.RemoteControlResp;
import com.telritra.protecteyes.http.resp.UpdateResp;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.http.resp.WalletDetailsResp;
import com.telritra.protecteyes.http.resp.WithdrawResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Apis {
    @FormUrlEncoded
    @POST(".")
    Call<AuthCodeResp> getAuthCode(@FieldMap Map<String, String> param);

    /**
     * The path has no leading slash, so it is appended to the base URL's path rather than
     * replacing it. A null argument is left out of the query string.
     */
    @GET("sns/oauth2/access_token")
    Call<AccessTokeResp> getAccessToken(
            @Query("appid") String appId,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type);

    @FormUrlEncoded
    @POST(".")
    Call<UserInfoResp> loginWx(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Call<UserInfoResp> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Call<UserInfoResp> register(@FieldMap Map<String, String> params);

    /**
     * Object values are turned into text with their string form, so an Integer 5 is sent as "5".
     */
    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> loginOut(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> findPassword(@FieldMap Map<String, String> map);

    /**
     * The reply is parsed into WithdrawResp, so fields beyond code and msg can only be read from
     * that type.
     */
    @FormUrlEncoded
    @POST(".")
    Call<WithdrawResp> doWithdraw(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> updateUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<UserInfoResp> getUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<BabyInfoResp> addOrEditBaby(@FieldMap Map<String, Object> params);

    /**
     * Only code and msg come back, so a caller can learn whether the change succeeded but not the
     * new balance.
     */
    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> changeCoins(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<WalletDetailsResp> getWalletDetails(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> addEnjoy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> deleteBaby(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<GoodsListResp> getGoodsList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<HomeGoodsResp> getHomeGoodsList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<UpdateResp> checkUpdate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<GuideInfoResp> getAppGuide(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> deleteRemoteControl(@FieldMap Map<String, Object> params);

    /**
     * Same endpoint as deleteRemoteControl and uploadRemoteControl; only the map fields differ
     * between these calls.
     */
    @FormUrlEncoded
    @POST(".")
    Call<RemoteControlResp> getRemoteControl(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> reportBleDevice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> syncRemoteControlList(@FieldMap Map<String, Object> params);

    /**
     * The request is form-encoded, so any list of remotes must be put into the map as a single
     * field value.
     */
    @FormUrlEncoded
    @POST(".")
    Call<BaseJsonRsp> uploadRemoteControl(@FieldMap Map<String, Object> params);
}
