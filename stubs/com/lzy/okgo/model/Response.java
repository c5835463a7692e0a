/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small working replacement on
 * OkHttp, written from the app's callers. See README, "Stand-ins".
 */
package com.lzy.okgo.model;

/** The outcome of one request: the body on success, the exception on failure. */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
