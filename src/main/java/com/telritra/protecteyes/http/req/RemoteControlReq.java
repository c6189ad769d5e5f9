/*
 * Request carrying a list of remote-control entries, reusing the reply's nested RemoteControl
 * type.
 */
package com.telritra.protecteyes.http.req;

import com.telritra.protecteyes.http.base.BaseReq;
import com.telritra.protecteyes.http.resp.RemoteControlResp;

import java.util.List;

public class RemoteControlReq extends BaseReq {

    public List<RemoteControlResp.RemoteControl> remotes;

}
