/*
 * Callbacks for one skin load: start, success, failure with a message, and progress.
 */
package com.lorberio.skinlibrary;

/**
 * 皮肤加载回调
 */
public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed(String errMsg);

    void onProgress(int progress);
}
