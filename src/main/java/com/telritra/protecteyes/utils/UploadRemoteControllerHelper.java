/*
 * Sends remote-control records between the local table and a server, building one request map per
 * action (save, delete, list and batch upload) and sending it asynchronously through the shared
 * Requester. Each map carries the action name plus the token and user ID read from UserUtil at
 * call time. Replies arrive in HttpHandler.onFinish. Save and delete hand the success flag to an
 * optional callback and toast the server message, while the list call merges unseen remotes into
 * the local table through TableRemoteControlHelper. syncRemoteList runs the other way, reading
 * that same table and uploading it as one JSON string.
 */
package com.telritra.protecteyes.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.db.table.TableRemoteControlHelper;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.req.RemoteControlReq;
import com.telritra.protecteyes.http.resp.RemoteControlResp;
import com.telritra.protecteyes.ui.CallBackResult;
import com.telritra.protecteyes.ui.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class UploadRemoteControllerHelper {
    private static UploadRemoteControllerHelper mInstance;

    /**
     * Lazily creates the shared instance with a double null check, so after the first call every
     * caller of this method gets the same object.
     */
    public static UploadRemoteControllerHelper getInstance() {
        if (mInstance == null) {
            synchronized (UploadRemoteControllerHelper.class) {
                if (mInstance == null) {
                    mInstance = new UploadRemoteControllerHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * remoteControl is dereferenced at once, so it must not be null; callBack may be null.
     */
    public void uploadRemoteController(boolean isLearning, TableRemoteControl remoteControl, final CallBackResult<Boolean> callBack){
        Map<String,Object> map = new HashMap<>();
        map.put("action", "RemoteSave");
        map.put("token", UserUtil.getToken());
        map.put("user_ID", UserUtil.getUid());
        map.put("device_ID", remoteControl.deviceId);
        map.put("device_name", remoteControl.name);
        // When isLearning is false, only the device ID and name go out, and the define, type,
        // brand and model fields are left out of the map entirely.
        if(isLearning){
            map.put("define_ID", remoteControl.defineId);
            map.put("type_ID", remoteControl.controlType);
            map.put("brand_name", remoteControl.brandName);
            map.put("device_model", remoteControl.controlMode);
        }
        Requester.getVMRequester().uploadRemoteControl(map).enqueue(new HttpHandler<BaseJsonRsp>() {
            @Override
            public void onFinish(boolean success, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                super.onFinish(success, call, response);
                // The callback gets only the success flag, before any toast, and is skipped when
                // null.
                if(callBack != null){
                    callBack.onResult(success);
                }
                // The server's message is toasted whenever a body exists, whether or not the call
                // counted as a success.
                if(response != null && response.body() != null){
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    /**
     * Only the server record is removed here; the local table is not touched by this method.
     */
    public void deleteRemoteController(String deviceId,final CallBackResult<Boolean> callBack){
        Map<String,Object> map = new HashMap<>();
        map.put("action", "RemoteDel");
        map.put("token", UserUtil.getToken());
        map.put("user_ID", UserUtil.getUid());
        map.put("device_ID", deviceId);
        Requester.getVMRequester().deleteRemoteControl(map).enqueue(new HttpHandler<BaseJsonRsp>() {
            @Override
            public void onFinish(boolean success, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                super.onFinish(success, call, response);
                if(callBack != null){
                    callBack.onResult(success);
                }
                if(response != null && response.body() != null){
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    /**
     * The callback runs only when the list holds remotes not stored yet, and gets just those. A null
     * body, a failed call or a list with nothing new returns without calling it, so callers must not
     * wait on it.
     */
    public void getRemoteControlList(final CallBackResult<List<TableRemoteControl>> callBackResult){
        Map<String,Object> map = new HashMap<>();
        map.put("action", "RemoteList");
        map.put("token", UserUtil.getToken());
        map.put("user_ID", UserUtil.getUid());
        Log.d("RemoteHelper","getRemoteControlList,"+UserUtil.getUid());
        Requester.getVMRequester().getRemoteControl(map).enqueue(new HttpHandler<RemoteControlResp>() {
            @Override
            public void onFinish(boolean success, Call<RemoteControlResp> call, Response<RemoteControlResp> response) {
                super.onFinish(success, call, response);
                // The body check comes before the success check, so a missing body and a failed
                // call both end with only a log line.
                if(response == null || response.body() == null){
                    Log.d("RemoteHelper","getRemoteControlList body none");
                    return ;
                }
                if(!success){
                    Log.d("RemoteHelper","getRemoteControlList failed");
                    return;
                }
                Log.d("RemoteHelper",response.body().msg+" success:"+response.message());
                // The two log lines are wrapped so that a null remotes list cannot throw while
                // logging.
                try{
                    Log.d("RemoteHelper",response.body().msg+" success:"+response.message()+" mData:"+response.body().data.remotes.toString());
                    Log.d("RemoteHelper",response.body().msg+" message:"+response.message()+" count:"+response.body().data.remotes.size());
                }catch (Exception e){
                    // logging only; remotes may be null
                }
                // An empty or null remotes list ends here, so nothing is written locally.
                if(response.body().data.remotes == null || response.body().data.remotes.size() <= 0){
                    Log.d("RemoteHelper","getRemoteControlList none");
                    return;
                }
                // The set starts with the device IDs of every local row. Because incoming IDs are
                // also added to it, duplicates within the same reply are dropped too. For example,
                // local {A} and a reply [A, B, B] give data = [B].
                Set<String> stored = new HashSet<>();
                for (TableRemoteControl row : TableRemoteControlHelper.getInstance().getRemoteControlData()) {
                    stored.add(row.deviceId);
                }
                List<TableRemoteControl> data = new ArrayList<>();
                for (RemoteControlResp.RemoteControl remote:response.body().data.remotes){
                    // A remote already stored, e.g. by the reply to an earlier request, is not
                    // stored or passed on again.
                    if (!stored.add(remote.device_ID)) continue;
                    Log.d("RemoteHelper","add");
                    data.add(new TableRemoteControl(remote));
                }
                if (data.isEmpty()) return;
                // Only the new rows are saved, and the callback then receives that same list.
                TableRemoteControlHelper.getInstance().saveRemoteControlList(data);
                if(callBackResult != null){
                    callBackResult.onResult(data);
                }
            }
        });
    }

    /**
     * Uploads the whole local table in one batch request. Nothing is reported back: the reply only
     * reaches the handler's base onFinish.
     */
    public void syncRemoteList(){
        List<TableRemoteControl> datas = TableRemoteControlHelper.getInstance().getRemoteControlData();
        if(datas == null || datas.isEmpty()){
            Log.d("RemoteHelper","登录后，数据为空");
            return;
        }
        // skip upload while only the built-in default remotes are present
        if(datas.size() == 2){
            // The check uses contains rather than equals, so any ID holding a marker matches. With
            // two rows, one marker must appear in each row, in either order. For example, rows
            // with the 55 and 66 markers stop here, but two rows both holding 55 go on to upload.
            if((datas.get(0).deviceId.contains("AAZV7NUX8IVWWORIMC55") && datas.get(1).deviceId.contains("AAZV7NUX8IVWWORIMC66")) || (datas.get(1).deviceId.contains("AAZV7NUX8IVWWORIMC55")&&datas.get(0).deviceId.contains("AAZV7NUX8IVWWORIMC66"))){
                Log.d("RemoteHelper","登录后，数据还是初始数据");
                return;
            }
        }
        // A single row holding either marker is skipped. With three or more rows the upload always
        // proceeds.
        if(datas.size() == 1){
            if(datas.get(0).deviceId.contains("AAZV7NUX8IVWWORIMC55") || datas.get(0).deviceId.contains("AAZV7NUX8IVWWORIMC66")){
                Log.d("RemoteHelper","登录后，数据还是初始数据");
                return;
            }
        }
        Log.d("RemoteHelper","登录后，同步本地遥控数据到服务器count:"+datas.size()+" "+datas.get(0).deviceId);
        RemoteControlReq req = new RemoteControlReq();
        List<RemoteControlResp.RemoteControl> remotes = new ArrayList<>();
        // Each local row is copied field by field into the response-shape object: controlMode
        // becomes device_model and controlType becomes type_ID.
        for (TableRemoteControl data:datas){
            RemoteControlResp.RemoteControl remote = new RemoteControlResp.RemoteControl();
            remote.brand_name = data.brandName;
            remote.device_ID = data.deviceId;
            remote.define_ID = data.defineId;
            remote.device_model = data.controlMode;
            remote.type_ID = data.controlType;
            remote.device_name = data.name;
            remotes.add(remote);
        }
        req.remotes = remotes;
        Map<String,Object> map = new HashMap<>();
        map.put("action", "RemoteBatch");
        // The whole list is serialized with fastjson into a single string value under "remotes",
        // rather than being sent as separate form fields.
        map.put("remotes", JSON.toJSONString(req));
        map.put("token", UserUtil.getToken());
        map.put("user_ID", UserUtil.getUid());
        Requester.getVMRequester().syncRemoteControlList(map).enqueue(new HttpHandler<BaseJsonRsp>() {
            @Override
            public void onFinish(boolean success, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                super.onFinish(success, call, response);
            }
        });
    }
}
