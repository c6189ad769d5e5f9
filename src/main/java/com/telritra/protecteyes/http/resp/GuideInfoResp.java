/*
 * Response carrying one guide entry in data: an integer type plus a URL.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

public class GuideInfoResp extends BaseJsonRsp {
    public static class GuideData {
        public int type;
        public String url;
    }

    public GuideData data;
}
