/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small working replacement on
 * OkHttp, written from the app's callers. See README, "Stand-ins".
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
