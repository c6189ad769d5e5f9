package com.telritra.protecteyes.global;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {
    /**
     * The vendor's web host; the same default base the HTTP requester uses, without its path.
     */
    private static final String VENDOR_HOST = System.getProperty("protecteyes.vendor", "https://a.vendor-api.example/");

    /**
     * 隐私政策
     */
    public static final String PRIVACY_URL = VENDOR_HOST + "privacy.html";
    /**
     * 使用说明
     */
    public static final String USE_INSTRUCTION_URL = VENDOR_HOST + "instruction.html";

    public static class WX {
        /**
         * Created and registered once per process by whoever needs it first.
         */
        public static IWXAPI mWX_API;
    }
}
