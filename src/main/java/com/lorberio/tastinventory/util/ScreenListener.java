/*
 * Turns the screen-on, screen-off and unlock system broadcasts into calls on one
 * ScreenStateListener. begin stores the listener and registers the inner receiver on the
 * application context. onReceive matches each action to a listener method, and unregisterListener
 * removes the receiver. begin must come first, because unregistering a receiver that is not
 * registered throws IllegalArgumentException.
 */
package com.lorberio.tastinventory.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 屏幕状态监听：亮屏、锁屏、解锁
 */
public class ScreenListener {

    private final Context mContext;
    private final ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();
    /**
     * begin sets this before registering the receiver, so onReceive finds the listener already in
     * place.
     */
    private ScreenStateListener mScreenStateListener;

    /**
     * The receiver is registered on the application context, so it outlives the activity that
     * created it until unregisterListener is called.
     */
    public ScreenListener(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 开始监听
     */
    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // System broadcasts only: the receiver need not be reachable from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mScreenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mScreenReceiver, filter);
        }
    }

    /**
     * 停止监听
     */
    public void unregisterListener() {
        mContext.unregisterReceiver(mScreenReceiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_USER_PRESENT arrives once the keyguard is gone, and that is what the unlock
            // callback reports.
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    /**
     * The callbacks run on the main thread, as they do for any receiver registered without a
     * handler.
     */
    public interface ScreenStateListener {
        // 亮屏
        void onScreenOn();

        // 锁屏
        void onScreenOff();

        // 解锁
        void onUserPresent();
    }
}
