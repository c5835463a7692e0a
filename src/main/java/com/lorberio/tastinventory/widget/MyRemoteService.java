/*
 * Hands the widget list a MyRemoteViewsFactory built from the application context and the binding
 * intent.
 */
package com.lorberio.tastinventory.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class MyRemoteService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new MyRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
