/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small working replacement on
 * OkHttp, written from the app's callers. See README, "Stand-ins".
 */
package com.lzy.okgo.exception;

/** The server answered with a status outside 2xx. */
public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
