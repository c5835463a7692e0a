/*
 * Robolectric tests of SplashActivity: the first-run consent dialog and its links, the ad-control
 * answer from the local server, and the hand-off to MainActivity. pref() and agreedBefore() are
 * shared with MainScreenTest, and agreedBefore() rebuilds the state of a start after consent by
 * storing the flag and running the application's onCreate again. awaitStarted() advances the main
 * looper clock in steps until the splash starts its next activity, since the splash moves on only
 * after timed or network work. Server answers are changed by writing server.properties into the
 * rule's dataDir.
 */
package com.lorberio.tastinventory.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ServerRule;
import com.lorberio.tastinventory.SplashActivity;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.ui.me.AboutAgreeActivity;
import com.lorberio.tastinventory.ui.me.AboutPrivacyWebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The launcher, the first-run consent, the ad control at start. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Local server for the app's start-up requests; each test can change its answers through
     * server.properties in dataDir.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The app-wide preference store used by both start tests.
     */
    static MyPreference pref() {
        return MyPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A start after consent: the application starts again with isAgree stored. */
    static void agreedBefore() {
        pref().setAgree(true);
        // Running onCreate again lets application-level start-up see isAgree already stored, as on
        // a later launch.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * Each poll advances the main looper clock by 100 ms so delayed posts run, then checks for a
     * started activity; the first intent found is returned.
     */
    static Intent awaitStarted(SplashActivity splash) throws InterruptedException {
        Intent[] started = new Intent[1];
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (started[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    @Test
    public void firstStartShowsConsent_confirmGoesToMainWithHomeTab() throws Exception {
        List<String> types = new ArrayList<>();
        // The three default task types are already stored after application start, before any
        // consent is given.
        for (TaskTypeModel t : TaskTypeDao.getInstance().getDaoUtils().queryAll()) types.add(t.getName());
        assertEquals(List.of("工作", "个人", "学习"), types);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = splash.findViewById(R.id.tv_confirm);
        // On a first start the consent dialog is on screen.
        assertTrue(confirm.isShown());
        confirm.performClick();
        // Confirming stores consent and removes the dialog, so tv_confirm is no longer found.
        assertTrue(pref().isAgree());
        assertNull(splash.findViewById(R.id.tv_confirm));

        Intent main = awaitStarted(splash);
        // The default server answer leaves the ad switch on.
        assertTrue(pref().isOpenAdvert());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The first fragment is the visible one, and the home tab is selected in the line below.
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertEquals(R.id.tab_home, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                activity.findViewById(R.id.bottomNavigationView)).getSelectedItemId());

        // a later start seeds the types no second time
        RuntimeEnvironment.getApplication().onCreate();
        // Still three types after onCreate runs again, so the defaults are seeded no second time.
        assertEquals(3, TaskTypeDao.getInstance().getDaoUtils().queryAll().size());
    }

    @Test
    public void consentLinksOpenTheirPages_cancelFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = splash.findViewById(R.id.tv_content_1);
        // The consent text carries exactly two clickable spans: the first opens the agreement, the
        // second the privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent agree = shadowOf(splash).getNextStartedActivity();
        assertEquals(AboutAgreeActivity.class.getName(), agree.getComponent().getClassName());
        // Builds the agreement page from its intent to show it starts with those extras.
        Robolectric.buildActivity(AboutAgreeActivity.class, agree).setup();
        links[1].onClick(text);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        AboutPrivacyWebViewActivity page =
                Robolectric.buildActivity(AboutPrivacyWebViewActivity.class, privacy).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The privacy page's WebView loads the url passed in the intent extra.
        assertEquals(privacy.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertNotNull(privacy.getStringExtra("url"));

        // Cancelling finishes the splash, leaves consent unstored and shows a toast.
        splash.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(pref().isAgree());
        assertNotNull(ShadowToast.getLatestToast());
        // Even after 5 seconds of looper time no activity is started, so cancel stops any delayed
        // hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void secondStartSkipsConsent_splashAdServesNone_goesToMain() throws Exception {
        agreedBefore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With consent stored no consent dialog is built.
        assertNull(splash.findViewById(R.id.tv_confirm));
        Intent main = awaitStarted(splash);
        assertTrue(pref().isOpenAdvert());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void advertRefused_launchImageThenMain_leavingEarlyStartsNothing() throws Exception {
        agreedBefore();
        // The server now refuses ads for this start.
        Files.writeString(new File(server.dataDir, "server.properties").toPath(), "advertOpen=N\n");

        ActivityController<SplashActivity> splash = startRefused();
        // With ads refused the launch image shows and the ad container is hidden.
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.iv_bg).getVisibility());
        assertEquals(View.GONE, splash.get().findViewById(R.id.splash_container).getVisibility());
        // 1100 ms of looper time is enough for the splash's delay to run out and start
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        // the user leaves the splash before its delay is up: no MainActivity later
        ActivityController<SplashActivity> left = startRefused();
        // Destroying the splash before the delay ends must cancel it; two seconds later nothing
        // has started.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /** Starts the splash and waits for the refused ad-control answer (isOpenAdvert stored false). */
    private static ActivityController<SplashActivity> startRefused() throws InterruptedException {
        // Set true first so the await below ends only once the refused answer has written false.
        pref().setOpenAdvert(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ServerRule.await(() -> !pref().isOpenAdvert());
        return splash;
    }
}
