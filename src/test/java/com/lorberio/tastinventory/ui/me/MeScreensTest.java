/*
 * Drives the feedback, settings, about, remove-ads and widget screens under Robolectric, checking
 * their toasts, views, started intents and what reaches the server's store. Screens that submit
 * from the toolbar are driven through submit. Before opening a screen, tests seed preferences or
 * the server's server.properties file. Where the answer comes from the server, they poll with
 * ServerRule.await or Ui.awaitToast.
 */
package com.lorberio.tastinventory.ui.me;

import static com.lorberio.tastinventory.ui.me.Ui.awaitToast;
import static com.lorberio.tastinventory.ui.me.Ui.click;
import static com.lorberio.tastinventory.ui.me.Ui.clickText;
import static com.lorberio.tastinventory.ui.me.Ui.prefs;
import static com.lorberio.tastinventory.ui.me.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ServerRule;
import com.lorberio.tastinventory.db.greendao.dao.VersionDao;
import com.lorberio.tastinventory.widget.MyRemoteAppWidget;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback, settings, about, remove ads and the widget page, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Clicks the action view of the toolbar's menu_edit_text item, which is the screen's submit
     * control. Unlike Ui.click, it does not idle the main looper, so callers either read a toast
     * set during the click or await one.
     */
    private static void submit(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_edit_text).getActionView().performClick();
    }

    @Test
    public void feedbackNeedsLoginAndText() throws Exception {
        // With no login set, a submit is refused with the not-logged-in toast, read at once.
        Activity out = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(out, R.id.et, "hello");
        submit(out);
        assertEquals("您还未登录哦", ShadowToast.getTextOfLatestToast());

        Ui.signedIn("hank", "secret1", "hank@example.com");
        Activity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Text made only of spaces counts as empty.
        type(a, R.id.et, "   ");
        submit(a);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et, "列表能否按优先级排序？");
        // The counter shows typed characters over the 300 limit. The question has 11 characters,
        // the full-width question mark included, giving 11/300.
        assertEquals("11/300", ((FeedbackActivity) a).tv.getText().toString());
        submit(a);
        awaitToast("提交成功，感谢您提出的宝贵意见");
        // The submitted entry is the first one in the store's feedback array.
        JSONObject f = Ui.store(server).getJSONArray("feedback").getJSONObject(0);
        assertEquals("hank", f.getString("userName"));
        assertEquals("列表能否按优先级排序？", f.getString("content"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsWeekStartAndLogout() {
        // The logout row shows only for a logged-in user, so the flag is set before the screen is
        // built.
        prefs().setLogin(true);
        Activity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(a, R.id.ly_week_start);
        // Picking Monday in the week-start picker stores 1.
        clickText(a, "周一");
        assertEquals(1, prefs().getWeekStart());

        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_logout).getVisibility());
        click(a, R.id.btn_logout);
        // The confirm button of the logout prompt is found by its label.
        clickText(a, "确定");
        assertFalse(prefs().isLogin());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // After logout the row hides without the screen being reopened.
        assertEquals(View.GONE, a.findViewById(R.id.ly_logout).getVisibility());
    }

    @Test
    public void aboutFindsTheNewVersionAndShowsTheUpdateDialog() throws Exception {
        // The data directory's server.properties sets the version the server offers, 2.0 with code
        // 2, against the app's 1.0.
        File settings = new File(server.dataDir, "server.properties");
        Files.writeString(settings.toPath(), "versionCode=2\nversionName=2.0\n");
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        TextView tips = a.findViewById(R.id.tv_version_tips);
        // The version check answers asynchronously; the tip changes only once the offered code 2
        // is found to be newer.
        ServerRule.await(() -> "有新版本哦".contentEquals(tips.getText()));
        // The answer is kept as a row in the Version table with a creation time.
        assertNotNull(VersionDao.getInstance().getDaoUtils().queryAll().get(0).getCreateTime());
        click(a, R.id.ly_checkversion);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());

        // Opened again the same day, the cached row answers (the server now has nothing newer).
        Files.writeString(settings.toPath(), "versionCode=1\n");
        // A second screen must show its own new dialog, not the first one.
        Activity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(again, R.id.ly_checkversion);
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());

        // The agreement row only starts AboutAgreeActivity. The privacy intent is actually
        // launched to check that its WebView loads the url extra.
        click(a, R.id.ly_agree);
        assertEquals(AboutAgreeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.ly_hide);
        Intent privacy = shadowOf(a).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AboutPrivacyWebViewActivity.class, privacy).setup().get();
        assertEquals(privacy.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * The WeChat app is not here; a package entry for it (with the pay entry its manifest names)
     * lets the SDK hand the PayReq on as an intent, which the test reads back.
     */
    @Test
    public void removeAdsOrdersPaysAndStaysUnpaid() throws Exception {
        // The order must carry this uid.
        int uid = Ui.signedIn("iris", "secret1", "iris@example.com");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        ActivityController<RmadvertActivity> c = Robolectric.buildActivity(RmadvertActivity.class).setup();
        // Registering the package with the shadow package manager lets the SDK find WeChat and its
        // pay entry meta-data when paying.
        shadowOf(c.get().getPackageManager()).installPackage(wechat);
        // Selects the first plan, then pays with WeChat.
        click(c.get(), R.id.ly_one);
        click(c.get(), R.id.btn_wxpay);
        // The submit-pay flag turns true once the order has been placed and the pay request handed
        // on.
        ServerRule.await(() -> prefs().isSubmitPay());

        JSONObject order = Ui.store(server).getJSONArray("orders").getJSONObject(0);
        assertEquals(uid, order.getIntValue("uid"));
        // The first plan is the one-year one: price 1000.0, a 12-month period and a matching body
        // text.
        assertEquals(1000.0, order.getDoubleValue("price"), 0);
        assertEquals("12", order.getString("vperiod"));
        assertEquals("去广告套餐一年", order.getString("body"));
        Intent sent = shadowOf(c.get()).getNextStartedActivity();
        PayReq pay = new PayReq();
        pay.fromBundle(sent.getExtras());
        // The pay request must carry the prepayId the server stored with the order, and checkArgs
        // must accept its fields.
        assertEquals(order.getString("prepayId"), pay.prepayId);
        assertEquals("1000000000", pay.partnerId);
        assertTrue(pay.checkArgs());

        // Pausing and resuming plays the return from WeChat. With nothing paid, the flag is
        // cleared, the VIP type stays 0 and the order stays unpaid.
        c.pause().resume();
        ServerRule.await(() -> !prefs().isSubmitPay());
        assertEquals(0, prefs().getVipType());
        assertEquals("unpaid", Ui.store(server).getJSONArray("orders").getJSONObject(0).getString("status"));
    }

    @Test
    public void widgetPageAsksToPinTheWidget() {
        Activity a = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        AppWidgetManager manager = AppWidgetManager.getInstance(a);
        // Pin support is switched on so the click asks to pin the widget; afterwards exactly one
        // MyRemoteAppWidget id must exist.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        click(a, R.id.tv_schedule_list);
        assertEquals(1, manager.getAppWidgetIds(new ComponentName(a, MyRemoteAppWidget.class)).length);
    }
}
