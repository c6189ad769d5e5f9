/*
 * Response listing appliances under data.remotes; each RemoteControl pairs a category ID (1 TV, 2
 * air conditioner) with brand, name, model and two device IDs.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

import java.util.List;

public class RemoteControlResp extends BaseJsonRsp {
    public static class RemoteControl {
        public int type_ID;//电器品类ID,1-电视机 2-空调
        public String brand_name;//牌子名字（例：海尔）
        public String device_name;//电器名字（例：黑色、银色）
        public String device_model;//电器型号
        public String define_ID;//自定义ID
        public String device_ID;//红外穿透返回的设备ID
    }

    public static class RemoteData {
        public List<RemoteControl> remotes;
    }

    public RemoteData data;
}
