/*
 * Drives SelfInfoActivity under Robolectric for users set up with Ui.signedIn. Each test checks
 * the server's store, the preferences, and whether the screen finishes or starts the login screen.
 * open builds a new screen on each call, so the screen reads preferences as they stand at that
 * moment. The avatar test changes preferences between steps on one screen, and pickAvatar plays
 * the album pick by answering the started intent with a file URI.
 */
package com.lorberio.tastinventory.ui.me;

import static com.lorberio.tastinventory.ui.me.Ui.awaitToast;
import static com.lorberio.tastinventory.ui.me.Ui.click;
import static com.lorberio.tastinventory.ui.me.Ui.clickText;
import static com.lorberio.tastinventory.ui.me.Ui.prefs;
import static com.lorberio.tastinventory.ui.me.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ServerRule;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Self info: save nickname and email, change password, delete the account, log the device off. */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Activity open() {
        return Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
    }

    @Test
    public void saveNicknameAndEmail() throws Exception {
        Ui.signedIn("dave", "secret1", "dave@example.com");
        Activity a = open();
        type(a, R.id.et_nickname, "Dave");
        type(a, R.id.et_email, "not-an-email");
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar item's action view is the save control.
        toolbar.getMenu().findItem(R.id.menu_edit_text).getActionView().performClick();
        // The malformed email is refused during the click, so the toast is read without awaiting.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_email, "dave2@example.com");
        toolbar.getMenu().findItem(R.id.menu_edit_text).getActionView().performClick();
        awaitToast("修改成功");
        // Both fields must reach the server's record and the preferences.
        assertEquals("Dave", Ui.user(server, "dave").getString("nickName"));
        assertEquals("dave2@example.com", Ui.user(server, "dave").getString("email"));
        assertEquals("Dave", prefs().getNickName());
        assertEquals("dave2@example.com", prefs().getEmail());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        Ui.signedIn("erin", "secret1", "erin@example.com");
        prefs().setNickName("Erin");
        Activity a = open();
        // The password row opens a form where et_code takes the old password and et_input the new
        // one.
        click(a, R.id.ly_pwd);
        type(a, R.id.et_code, "wrong12");
        type(a, R.id.et_input, "newpass1");
        click(a, R.id.tv_confirm);
        awaitToast("原密码错误");
        // A wrong old password keeps the user logged in.
        assertTrue(prefs().isLogin());

        click(a, R.id.ly_pwd);
        type(a, R.id.et_code, "secret1");
        type(a, R.id.et_input, "newpass1");
        click(a, R.id.tv_confirm);
        awaitToast("密码修改成功");
        // A successful change logs the user out, clears the nickname to an empty string, finishes
        // the screen and starts LoginActivity.
        assertFalse(prefs().isLogin());
        assertEquals("", prefs().getNickName());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Ui.loginOk("erin", "newpass1"));
        assertFalse(Ui.loginOk("erin", "secret1"));
    }

    @Test
    public void deleteAccount() throws Exception {
        Ui.signedIn("fred", "secret1", "fred@example.com");
        prefs().setNickName("Fred");
        Activity a = open();
        // The account deletion row asks for confirmation before it calls the server.
        click(a, R.id.ly_logoff);
        clickText(a, "确定注销");
        awaitToast("注销成功");
        // The user is gone from the store, so Ui.user returns null.
        assertNull(Ui.user(server, "fred"));
        assertFalse(prefs().isLogin());
        assertEquals("", prefs().getNickName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void logThisDeviceOff() throws Exception {
        int uid = Ui.signedIn("gina", "secret1", "gina@example.com");
        prefs().setNickName("Gina G");
        // A device id is bound directly on the server so there is something for the device logoff
        // to clear.
        Ui.post("/api/task/user/binddevice", "userId", "" + uid, "imei", "device-1");
        assertEquals("device-1", Ui.user(server, "gina").getString("imei"));
        Activity a = open();
        click(a, R.id.ly_logoff_device);
        clickText(a, "确定注销");
        awaitToast("设备注销成功");
        // The user record stays; only its imei is removed.
        assertNull(Ui.user(server, "gina").getString("imei"));
        assertFalse(prefs().isLogin());
        assertTrue(a.isFinishing());

        // the next user (no nickname, no email) sees only their own profile
        Ui.post("/api/task/user/register", "username", "bobby02", "password", "secret2");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "bobby02");
        type(login, R.id.et_pwd, "secret2");
        click(login, R.id.btn_login);
        awaitToast("登录成功");
        // The previous user's nickname had been set, yet the new user's screen must show both
        // fields empty.
        Activity next = open();
        assertEquals("", ((TextView) next.findViewById(R.id.et_nickname)).getText().toString());
        assertEquals("", ((TextView) next.findViewById(R.id.et_email)).getText().toString());
    }

    /** Picks the photo for the avatar row from the album, as the user does. */
    private static void pickAvatar(SelfInfoActivity a, File photo) {
        // Opens the avatar sheet and picks the album option, then answers the started pick intent
        // with RESULT_OK and the photo's file URI.
        click(a, R.id.ly_avatar);
        clickText(a, "相册选择");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idling runs the result handling before the caller starts waiting for a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The avatar row is VIP-only: an unpaid user gets no picker; a VIP's upload is stored or refused with the reason. */
    @Test
    public void avatarChangeIsVipOnly() throws Exception {
        Ui.signedIn("hugo", "secret1", "hugo@example.com");
        SelfInfoActivity a = (SelfInfoActivity) open();
        File photo = new File(a.getCacheDir(), "head.png");
        // The four PNG signature bytes alone make up the picked photo.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        click(a, R.id.ly_avatar);
        ArrayList<View> picker = new ArrayList<>();
        // No view carrying the album label after the click means no picker was shown.
        a.getWindow().getDecorView().findViewsWithText(picker, "相册选择", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(picker.isEmpty());
        assertNull(Ui.user(server, "hugo").getString("avatar"));

        // VIP set here, by the test: the server never makes an account paid
        prefs().setVipType(2);
        // The VIP end time is one day ahead, since 86,400,000 ms is 24 hours, formatted as
        // yyyyMMddHHmmss.
        prefs().setVipEndTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 86_400_000L)));
        // With a uid the server does not know, the upload is refused with a user-not-found toast.
        prefs().setUid(999);
        pickAvatar(a, photo);
        awaitToast("用户不存在");
        // The loading popup must be detached after a refusal as well as after success.
        assertNull(a.loadingPopup.getParent());

        // With the real userId the same pick is accepted.
        prefs().setUid(Ui.user(server, "hugo").getIntValue("userId"));
        pickAvatar(a, photo);
        awaitToast("修改成功");
        String avatar = Ui.user(server, "hugo").getString("avatar");
        // The stored avatar name ends in .jpg even though the picked file is named head.png.
        assertTrue(avatar, avatar.endsWith(".jpg"));
        assertEquals(avatar, prefs().getAvatar());
        assertNull(a.loadingPopup.getParent());
    }
}
