/*
 * Stand-in for com.carmelo.library.KeepliveService, which no registry serves: a small working
 * replacement written from the app's callers. See README, "Stand-ins".
 */
package com.carmelo.library;

import android.app.Service;
import android.content.Intent;

/** A service that asks the system to start it again after it was killed. */
public abstract class KeepliveService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
