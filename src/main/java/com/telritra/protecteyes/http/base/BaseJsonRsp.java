/*
 * Plain response base holding the status code and message every reply carries.
 */
package com.telritra.protecteyes.http.base;

import java.io.Serializable;

/**
 * Http Json返回基类
 */
public class BaseJsonRsp implements Serializable{

    public int code;  // 0成功，98未登录
    public String msg;  // 错误时的提示信息
}
