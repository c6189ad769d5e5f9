package com.telritra.protecteyes.http;

import com.telritra.protecteyes.http.core.Apis;
import com.telritra.protecteyes.http.core.HttpRequester;

/**
 * 提供各服务接口的请求器
 *
 */
public class Requester {
    /**
     * Each call builds a new proxy over the shared BASIC-logging client.
     */
    public static Apis getVMRequester() {
        return HttpRequester.getJsonRequester(System.getProperty("protecteyes.vendor", "https://a.vendor-api.example/") + "app_api.aspx/", Apis.class);
    }

    public static Apis getWxRequester() {
        return HttpRequester.getJsonRequester(System.getProperty("protecteyes.wx", "https://api.weixin.qq.com/"), Apis.class);
    }
}
