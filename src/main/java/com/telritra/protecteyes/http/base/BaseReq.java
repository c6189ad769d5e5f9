package com.telritra.protecteyes.http.base;

/**
 * HTTP请求基类
 */
public class BaseReq {

}
