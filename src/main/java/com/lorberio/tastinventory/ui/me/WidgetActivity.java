/*
 * A screen with one tappable text view. On Android 8.0 or newer, a tap asks the launcher to pin
 * the app's home-screen widget. The overrides plug into BaseActivity's hooks: the last two supply
 * the layout and title, and initListener wires the click.
 */
package com.lorberio.tastinventory.ui.me;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.widget.MyRemoteAppWidget;

public class WidgetActivity extends BaseActivity {

    @BindView(R.id.tv_schedule_list)
    TextView tvScheduleList;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the listener, so taps arrive in onClick below, which dispatches
        // on the view id.
        tvScheduleList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_schedule_list:
                // isRequestPinAppWidgetSupported and requestPinAppWidget exist only from API 26
                // (Android O), so on older devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppWidgetManager appWidgetManager = getSystemService(
                            AppWidgetManager.class);
                    ComponentName myWidget = new ComponentName(this,
                            MyRemoteAppWidget.class);
                    Bundle myExtras = new Bundle();
                    myExtras.putString("ggg", "ggg");
                    // If the launcher cannot pin widgets, no request is made and the user gets no
                    // feedback.
                    if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                        Intent pinnedWidgetCallbackIntent = new Intent(this,
                                MyRemoteAppWidget.class);
                        // Once the user confirms the pin, the system fires this broadcast at
                        // MyRemoteAppWidget; it uses request code 0 and no flags.
                        PendingIntent successCallback = PendingIntent.getBroadcast(
                                this, 0, pinnedWidgetCallbackIntent, 0);
                        appWidgetManager.requestPinAppWidget(myWidget, myExtras,
                                successCallback);
                    }
                }
                break;
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_widget;
    }

    @Override
    protected String initTitle() {
        return "小组件";
    }
}
