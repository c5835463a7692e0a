/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small working replacement on
 * OkHttp, written from the app's callers. See README, "Stand-ins".
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Gets the answer as text, on the main thread. */
public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
