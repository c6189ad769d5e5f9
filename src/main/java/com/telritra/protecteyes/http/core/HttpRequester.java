/*
 * Builds Retrofit proxies that parse JSON with FastJson. Three shared OkHttpClients are created
 * lazily and differ only in their logging level; all use 20-second timeouts. mLogger is read when
 * a client is built, so initLog must run before a given client's first use to affect it. A new
 * Retrofit instance and proxy are built on every getJsonRequester call, but the clients are
 * reused.
 */
package com.telritra.protecteyes.http.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * Http请求封装类 支持Json
 */
public class HttpRequester {

    /**
     * Logger shared by every interceptor built later.
     */
    private static HttpLoggingInterceptor.Logger mLogger =
            HttpLoggingInterceptor.Logger.DEFAULT;


    /**
     * Each client stays null until first requested and is never replaced afterwards.
     */
    private static OkHttpClient basicClient;
    private static OkHttpClient bodyClient;
    private static OkHttpClient noneClient;

    // 连接超时和读写超时时间/ms
    private static final long CONNECTION_TIMEOUT = 20 * 1000L;
    private static final long WRITE_TIMEOUT = 20 * 1000L;
    private static final long READ_TIMEOUT = 20 * 1000L;

    /**
     * Clients that are already built keep their old logger.
     */
    public static void initLog(HttpLoggingInterceptor.Logger logger) {
        HttpRequester.mLogger = logger;
    }

    /**
     * Not cached: each call adds a fresh interceptor and builds a new client. The builder's own
     * timeouts are used, not the 20-second values.
     */
    public static OkHttpClient newClient(OkHttpClient.Builder builder, HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(mLogger);
        interceptor.setLevel(level);

        return builder.addInterceptor(interceptor).build();
    }


    /**
     * 获取默认JSON请求器
     *
     * @param baseUrl base url
     * @return requester
     */
    public static <T> T getJsonRequester(String baseUrl, Class<T> service) {
        // Defaults to BASIC logging: request and response lines only, so form fields such as
        // passwords and replies with tokens stay out of the log.
        return getJsonRequester(baseUrl, false, service);
    }

    /**
     * 获取JSON请求器
     *
     * @param baseUrl base url
     * @return requester
     */
    public static <T> T getJsonRequester(String baseUrl, boolean openHttpBody, Class<T> service) {
        // Retrofit rejects a base URL whose path does not end in "/". With openHttpBody set to
        // true, full bodies and headers are logged.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(openHttpBody ? getBodyClient() : getBasicClient())
                .addConverterFactory(FastJsonConverterFactory.create());
        return builder.build().create(service);
    }

    /**
     * The caller's client is used as is; no logging interceptor is added.
     */
    public static <T> T getJsonRequester(String baseUrl, Class<T> service, OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create());
        return builder.build().create(service);
    }

    /**
     * Same as the default requester, but the client logs nothing.
     */
    public static <T> T getJsonNoneLogRequester(String baseUrl, Class<T> service) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getNoneClient())
                .addConverterFactory(FastJsonConverterFactory.create());
        return builder.build().create(service);
    }

    /**
     * Http client 不打印日志
     *
     * @return client
     */
    private static OkHttpClient getNoneClient() {
        // The outer check skips the lock once the client exists. The inner check stops two threads
        // that both saw null from building two clients.
        if (noneClient == null) {
            synchronized (HttpRequester.class) {
                if (noneClient == null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(mLogger);
                    logging.setLevel(HttpLoggingInterceptor.Level.NONE);
                    noneClient = new OkHttpClient.Builder().connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                            .addInterceptor(logging)
                            .build();
                }
            }
        }
        return noneClient;
    }

    /**
     * Http client 最低日志等级
     *
     * @return client
     */
    private static OkHttpClient getBasicClient() {
        if (basicClient == null) {
            synchronized (HttpRequester.class) {
                if (basicClient == null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(mLogger);
                    // BASIC logs only the request line and the response status line, size and
                    // time.
                    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    basicClient = new OkHttpClient.Builder().connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                            .addInterceptor(logging)
                            .build();
                }
            }
        }
        return basicClient;
    }

    /**
     * Http client 最高日志等级
     *
     * @return client
     */
    private static OkHttpClient getBodyClient() {
        if (bodyClient == null) {
            synchronized (HttpRequester.class) {
                if (bodyClient == null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(mLogger);
                    // BODY logs headers and full bodies of requests and replies.
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                    bodyClient = new OkHttpClient.Builder().connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                            .addInterceptor(logging)
                            .build();
                }
            }
        }
        return bodyClient;
    }
}
