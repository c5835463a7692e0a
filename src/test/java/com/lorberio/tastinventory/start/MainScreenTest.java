/*
 * Robolectric tests that build MainActivity and drive its bottom tabs, drawer, share and help
 * actions, version check and ad slots, then check the visible fragment, the started intents, the
 * stored rows and the dialogs. The helpers work as a set: start() builds the activity and drains
 * the main looper, shown() finds the one fragment not hidden, meTab() selects the me tab and
 * returns its fragment, and unlock() broadcasts a user-present event. The tests steer the local
 * server by writing server.properties in its dataDir, and steer the ad and VIP state through the
 * shared MyPreference singleton reached via SplashTest's helpers.
 */
package com.lorberio.tastinventory.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ServerRule;
import com.lorberio.tastinventory.bean.model.VersionModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.VersionDao;
import com.lorberio.tastinventory.ui.advert.FullScreenAdsActivity;
import com.lorberio.tastinventory.ui.calendar.CalendarFragment;
import com.lorberio.tastinventory.ui.home.HomeFragment;
import com.lorberio.tastinventory.ui.me.FaqActivity;
import com.lorberio.tastinventory.ui.me.LoginActivity;
import com.lorberio.tastinventory.ui.me.MeFragment;
import com.lorberio.tastinventory.ui.me.SettingsActivity;
import com.lorberio.tastinventory.ui.quadrant.QuadrantFragment;
import com.lorberio.tastinventory.ui.slide.ThemeActivity;
import com.lorberio.tastinventory.ui.slide.TypeActivity;
import com.lorberio.tastinventory.ui.view.MovingImageView;
import com.lorberio.tastinventory.ui.view.MovingViewAnimator;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, version check, share, the help page and the ad slots. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Gives the app a local server for its network calls; a test changes the server's answers by
     * writing server.properties into the rule's dataDir before the next start.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * setup() runs create, start and resume; the looper idle afterwards runs the work posted
     * during setup, such as fragment transactions, before any assertion looks at the screen.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Each call takes the next intent from the shadow's queue of started activities, so several
     * calls in a row see the starts in order; if nothing was started, getComponent() on null fails
     * the test with a NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Tabs are shown and hidden, not replaced, so the visible tab is the one fragment that is not
     * hidden; a second visible fragment fails the assertion, and if every fragment is hidden the
     * result is null.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("one fragment at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void eachTabSwitchesToItsFragment() {
        // recreated (as on rotation): only the new fragments stand, not the restored ones too
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Four fragments after recreate() means the fragments restored from saved state were not
        // added again beside the newly created ones.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        View statusBar = main.findViewById(R.id.statusBar);
        assertTrue(shown(main) instanceof HomeFragment);
        // Parallel arrays: selecting ids[i] must show fragments[i]; the home tab comes last to
        // show that switching back also works.
        int[] ids = {R.id.tab_calender, R.id.tab_four, R.id.tab_me, R.id.tab_home};
        Class<?>[] fragments = {CalendarFragment.class, QuadrantFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(main).getClass());
            // The status bar view is hidden only while the me tab is selected, and visible on the
            // other three tabs.
            assertEquals(ids[i] == R.id.tab_me ? View.GONE : View.VISIBLE, statusBar.getVisibility());
        }
    }

    @Test
    public void drawerHeaderAndMenuStartTheirScreens() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        NavigationView nav = main.findViewById(R.id.navigationView);
        View header = nav.getHeaderView(0);
        MovingImageView moving = header.findViewById(R.id.movingImageView);
        // Opening the drawer and idling starts the header's moving image animation, which the next
        // assertion checks.
        drawer.openDrawer(Gravity.START);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MovingViewAnimator.MovingState.moving, moving.getMovingState());
        // The label shown in the header when no user is logged in, since no login is stored in
        // this test.
        assertEquals("登录", ((TextView) header.findViewById(R.id.tv_username)).getText().toString());

        // Each header click must start its screen right away; started() takes the intents in the
        // order the clicks made them.
        header.findViewById(R.id.ly_user).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        header.findViewById(R.id.ly_type).performClick();
        assertEquals(TypeActivity.class.getName(), started(main));
        header.findViewById(R.id.ly_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), started(main));
        header.findViewById(R.id.ly_share).performClick();
        // Share goes through the system chooser rather than a direct start, so the chooser intent
        // is checked and not a component name.
        assertShareChooser(shadowOf(main).getNextStartedActivity());

        int[] items = {R.id.group_item_type, R.id.item_theme, R.id.item_settings};
        Class<?>[] screens = {TypeActivity.class, ThemeActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the menu item's selection handler just as a tap would,
            // without the drawer having to be laid out.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), started(main));
        }
    }

    /**
     * The chooser must wrap an ACTION_SEND intent whose EXTRA_TEXT is exactly the app's
     * share_content string resource.
     */
    private static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_content),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void meTabSharesAndOpensHelp() {
        MainActivity main = start();
        View me = meTab(main).getView();
        me.findViewById(R.id.ly_share).performClick();
        assertShareChooser(shadowOf(main).getNextStartedActivity());
        me.findViewById(R.id.ly_help).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), help.getComponent().getClassName());
        // Builds FaqActivity from the intent that was started, so the page is checked with the
        // extras the me tab really sent.
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, help).setup().get();
        assertEquals(faq.getString(R.string.faq_content),
                ((TextView) faq.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void versionCheck_newerShowsUpdateDialog_cachedRowReplaced() throws Exception {
        // A one-element array lets the await lambda store the last query result where the test can
        // read it afterwards.
        List<VersionModel>[] rows = new List[1];
        start();
        // Polls until the first start's version check has cached exactly one row, using the
        // server's default answer.
        ServerRule.await(() -> (rows[0] = VersionDao.getInstance().getDaoUtils().queryAll()).size() == 1);
        assertEquals(1, rows[0].get(0).getVersionCode());
        // The default answer is not newer than the app, so no update dialog may have been shown.
        assertNull(ShadowDialog.getLatestDialog());

        // The server now reports version code 2, so the next start sees a newer version.
        Files.writeString(new File(server.dataDir, "server.properties").toPath(), "versionCode=2\nversionName=2.0\n");
        start();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        rows[0] = VersionDao.getInstance().getDaoUtils().queryAll();
        // Still one row: the cached version row is replaced by the new answer, not added next to
        // the old one.
        assertEquals(1, rows[0].size());
        assertEquals(2, rows[0].get(0).getVersionCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the server's versionName, 2.0 here.
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
    }

    @Test
    public void adSlotsFollowLoginUserUtilRules() {
        // Stores consent and reruns the application's onCreate, as a later start would.
        SplashTest.agreedBefore();
        MyPreference pref = SplashTest.pref();
        // One day is 86,400,000 ms, so past is yesterday and future is tomorrow, both in the same
        // yyyyMMddHHmmss form the app stores, as in 20991231000000.
        String past = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 86_400_000L));
        String future = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 86_400_000L));
        pref.setOpenAdvert(true);
        pref.setVipType(1);
        // Ads are switched on, but a VIP whose end time lies in the future makes the user ad-free.
        pref.setVipEndTime(future);

        // ad-free user: the me tab's banner slot hides, and unlocking shows no full-screen ad
        ActivityController<MainActivity> adFree = Robolectric.buildActivity(MainActivity.class).setup();
        MeFragment me = meTab(adFree.get());
        assertEquals(View.GONE, me.getView().findViewById(R.id.fl_advert).getVisibility());
        // For the ad-free user the ad SDK client is never created.
        assertNull(me.mTTAdNative);
        unlock();
        assertNull(shadowOf(adFree.get()).getNextStartedActivity());
        // Destroys the first activity so that only the second one is alive when the user-present
        // broadcast is sent again.
        adFree.pause().stop().destroy();

        // ads on: the banner is asked of the ad SDK (which serves none, so the slot hides too),
        // and unlocking starts the full-screen ad
        pref.setVipEndTime(past);
        // With the VIP end time now in the past, ads apply at this start.
        MainActivity main = start();
        me = meTab(main);
        assertNotNull(me.mTTAdNative);
        // The ad SDK serves nothing in the test, so the banner slot ends up hidden here as well.
        assertEquals(View.GONE, me.getView().findViewById(R.id.fl_advert).getVisibility());
        unlock();
        // Unlocking while ads apply starts the full-screen ad activity.
        assertEquals(FullScreenAdsActivity.class.getName(), started(main));
    }

    @Test
    public void meTabShowsTheExpiryOfALoggedInVipOnly() {
        MyPreference pref = SplashTest.pref();
        pref.setLogin(true);
        pref.setVipType(1);
        // A logged-in VIP whose stored end time 20991231000000 should read as 2099-12-31 followed
        // by the suffix.
        pref.setVipEndTime("20991231000000");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView expiry = meTab(main.get()).getView().findViewById(R.id.tv_adsendtime);
        assertEquals("2099-12-31到期", expiry.getText().toString());
        pref.setLogin(false);
        // Pausing and resuming makes the me tab read the preferences again; after logout the
        // expiry text becomes empty.
        main.pause().resume();
        assertEquals("", expiry.getText().toString());
    }

    private static MeFragment meTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.tab_me);
        shadowOf(Looper.getMainLooper()).idle();
        return (MeFragment) shown(main);
    }

    private static void unlock() {
        // ACTION_USER_PRESENT is what the device sends when the screen is unlocked; idling
        // delivers it to the activity's receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
