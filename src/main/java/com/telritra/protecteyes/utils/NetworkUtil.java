/*
 * Runs one HTTPS GET per call on a new background thread and hands the body back to the caller's
 * Handler as a Message. sendWxAPI creates and starts the thread, and its type argument becomes the
 * message's what code on success. Any exception sends a REQ_ERROR message instead. The response
 * text travels in the message's Bundle under the key "result".
 */
package com.telritra.protecteyes.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtil {

    /**
     * 微信网络交互类型
     */
    public static final int GET_TOKEN = 1;
    public static final int CHECK_TOKEN = 2;
    public static final int REFRESH_TOKEN = 3;
    public static final int GET_INFO = 4;
    /**
     * REQ_ERROR is the only code the thread picks itself, on failure; the other codes are just
     * echoed back from the caller's type argument.
     */
    public static final int REQ_ERROR = 5;
    private static final String TAG = "MicroMsg.NetworkUtil";

    static class HttpsThread extends Thread {
        private final Handler handler;
        private final String httpsUrl;
        private final int msgTag;

        public HttpsThread(Handler handler, String httpsUrl, int msgTag) {
            this.handler = handler;
            this.httpsUrl = httpsUrl;
            this.msgTag = msgTag;
        }

        /**
         * Only a 200 response produces a message; any other status ends the thread with no message
         * at all, so a Handler waiting on a reply gets nothing.
         */
        public void run() {
            HttpsURLConnection conn = null;
            try {
                URL url = new URL(httpsUrl);
                conn = (HttpsURLConnection) url.openConnection();
                conn.setAllowUserInteraction(false);
                conn.setInstanceFollowRedirects(true);
                // Connect and read each give up after 20 seconds (1000 × 20 ms), which ends in the
                // catch block and so in a REQ_ERROR message.
                conn.setConnectTimeout(1000 * 20);
                conn.setReadTimeout(1000 * 20);
                conn.setRequestMethod("GET");
                conn.setChunkedStreamingMode(0);
                conn.connect();

                int respCode = conn.getResponseCode();
                if (respCode == HttpsURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // readLine drops line breaks, so one "\n" is appended per line: a body
                    // "a\r\nb" becomes "a\nb\n", always ending in a newline when non-empty.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    is.close();
                    String result = sb.toString();

                    // the response may carry tokens, so only its size is logged
                    Log.i(TAG, "response length: " + result.length());

                    Message msg = Message.obtain();
                    msg.what = msgTag;
                    Bundle data = new Bundle();
                    data.putString("result", result);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                Message msg = Message.obtain();
                msg.what = REQ_ERROR;
                Bundle data = new Bundle();
                // The error message carries a null "result", so handlers must check what before
                // using the string.
                data.putString("result", null);
                msg.setData(data);
                handler.sendMessage(msg);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private static byte[] readStream(InputStream inputStream) throws IOException {
            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] bytes = bos.toByteArray();
            bos.close();
            inputStream.close();
            return bytes;
        }

    }

    /**
     * Each call starts its own thread; calls are neither queued nor merged, so two calls run two
     * requests at the same time.
     */
    public static void sendWxAPI(Handler handler, String url, int type) {
        new HttpsThread(handler, url, type).start();
    }

}
