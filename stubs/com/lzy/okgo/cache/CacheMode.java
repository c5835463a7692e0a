/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry serves: a small working replacement on
 * OkHttp, written from the app's callers. See README, "Stand-ins".
 */
package com.lzy.okgo.cache;

/** Every caller asks for NO_CACHE: the request always goes to the network, nothing is cached. */
public enum CacheMode {
    NO_CACHE
}
