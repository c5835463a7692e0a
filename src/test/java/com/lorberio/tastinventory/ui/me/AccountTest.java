/*
 * Drives the account screens under Robolectric against the server behind ServerRule, and checks
 * what the screens show, what the server's store holds and what the app's preferences hold
 * afterwards. Each test builds an activity, fills its fields with Ui.type and presses buttons with
 * Ui.click or Ui.clickText. When the answer comes from the server, it waits with ServerRule.await
 * or Ui.awaitToast before asserting. The preferences from Ui.prefs are shared by the screens and
 * the checks, so a test seeds or clears them before it opens a screen.
 */
package com.lorberio.tastinventory.ui.me;

import static com.lorberio.tastinventory.ui.me.Ui.awaitToast;
import static com.lorberio.tastinventory.ui.me.Ui.click;
import static com.lorberio.tastinventory.ui.me.Ui.clickText;
import static com.lorberio.tastinventory.ui.me.Ui.prefs;
import static com.lorberio.tastinventory.ui.me.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ServerRule;
import com.lorberio.tastinventory.wxapi.WXEntryActivity;
import com.tencent.mm.signin.WxSignIn;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, WeChat login and forgotten password, through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own rule,
     * whose dataDir holds the store.json and mail.log files the assertions read.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void registerThenAddEmailAndTakenNameRefused() throws Exception {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_username, "alice");
        type(a, R.id.et_pwd, "secret1");
        click(a, R.id.btn_register);
        // The register answer arrives asynchronously, so the login flag is polled instead of being
        // asserted right after the click.
        ServerRule.await(() -> prefs().isLogin());
        assertEquals("alice", prefs().getUserName());
        // The uid kept in preferences must equal the userId the server gave this name in its
        // stored users.
        assertEquals(Ui.user(server, "alice").getIntValue("userId"), prefs().getUid());

        // After registering, a prompt offers to fill in an email; its button is found by its
        // label.
        clickText(a, "立即填写");
        type(a, R.id.et_input, "alice@example.com");
        click(a, R.id.tv_confirm);
        awaitToast("邮箱设置成功");
        assertEquals("alice@example.com", Ui.user(server, "alice").getString("email"));
        assertEquals("alice@example.com", prefs().getEmail());
        // Saving the email finishes the register screen.
        assertTrue(a.isFinishing());

        // A second register screen with the same name and another password must be refused by the
        // server and stay open.
        Activity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.et_username, "alice");
        type(again, R.id.et_pwd, "other12");
        click(again, R.id.btn_register);
        awaitToast("该用户名已被注册");
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginChecksInputAndPassword() throws Exception {
        // The account is created directly on the server, so only the login screen is exercised
        // here.
        Ui.post("/api/task/user/register", "username", "bobby", "password", "secret1");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_username, "bob");
        type(a, R.id.et_pwd, "secret1");
        click(a, R.id.btn_login);
        // A three-letter name fails the 4 to 18 length rule, and the toast is read at once rather
        // than awaited.
        assertEquals("用户名长度必须为4~18位", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_username, "bobby");
        type(a, R.id.et_pwd, "wrong12");
        click(a, R.id.btn_login);
        awaitToast("用户名或密码错误");
        // A wrong password leaves the login flag unset.
        assertFalse(prefs().isLogin());

        type(a, R.id.et_pwd, "secret1");
        click(a, R.id.btn_login);
        awaitToast("登录成功");
        assertTrue(prefs().isLogin());
        assertEquals("bobby", prefs().getUserName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgotPasswordMailsACodeAndSetsANewPassword() throws Exception {
        // Clearing the login flag and the name afterwards leaves an account with an email that the
        // login screen can reset.
        Ui.signedIn("carol", "secret1", "carol@example.com");
        prefs().setLogin(false);
        prefs().setUserName("");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password link brings up the email field and confirm button inside the same
        // activity's views, so type and click still find them by id.
        click(a, R.id.tv_forgetpwd);
        type(a, R.id.et_input, "carol@example.com");
        click(a, R.id.tv_confirm);
        awaitToast("验证码发送成功,请注意查收");
        // The mailed code is read from mail.log in the server's data directory, from the text
        // addressed to this account.
        String mail = Files.readString(new File(server.dataDir, "mail.log").toPath());
        Matcher m = Pattern.compile("to=carol@example.com.*验证码：(\\d{6})").matcher(mail);
        // The whole log is the failure message, so a missing code shows what was actually mailed.
        assertTrue(mail, m.find());

        // Picks a code that always differs from the real one: 654321 when the mailed code is
        // 123456, otherwise 123456.
        type(a, R.id.et_code, m.group(1).equals("123456") ? "654321" : "123456");
        type(a, R.id.et_input, "newpass1");
        click(a, R.id.tv_confirm);
        // The wrong code is rejected during the click itself, so the toast is read without
        // awaiting.
        assertEquals("验证码不正确,请重新输入", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_code, m.group(1));
        click(a, R.id.tv_confirm);
        awaitToast("密码修改成功");
        // Both logins go straight to the server: the new password must be accepted and the old one
        // refused.
        assertTrue(Ui.loginOk("carol", "newpass1"));
        assertFalse(Ui.loginOk("carol", "secret1"));
        // After the reset, the login screen's name field holds the account's name.
        assertEquals("carol", ((TextView) a.findViewById(R.id.et_username)).getText().toString());
    }

    /**
     * The WeChat app is not here: the SDK's auth request goes out as an intent to it, and the test
     * plays it, sending the auth response back through the SDK's own channel (MMessageActV2) to
     * .wxapi.WXEntryActivity the way WeChat delivers it.
     */
    @Test
    public void wechatLoginCallbackLogsIn() throws Exception {
        prefs().setNickName("Alice Wonder"); // left by whoever used the device before
        prefs().setAvatar("alice.png");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Tapping the WeChat icon makes the SDK start an activity in the WeChat package;
        // SendAuth.Req reads the request back from that intent's extras.
        click(login.get(), R.id.iv_login_wx);
        Intent sent = shadowOf(login.get()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        // The reply reports success with an auth code and echoes the request's state back.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        resp.state = req.state;
        // The arguments are packed the way MMessageActV2 sends them, addressed to the app's own
        // package.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.get().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // This context reports WeChat's package name, so the message is sent as if from WeChat.
        Context wechat = new ContextWrapper(login.get().getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(wechat, args));
        // The reply is started from the application context, so the intent is read from the
        // application's shadow, not the login activity's.
        Intent reply = shadowOf(login.get().getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
        // The login screen is paused first, as it is while WeChat is in front. The entry activity
        // handles the reply and finishes at once.
        login.pause();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        assertTrue(entry.isFinishing());
        // The entry activity leaves only this success flag in preferences; the resumed login
        // screen acts on it.
        assertTrue(prefs().isWxLoginIsCallbackSucc());

        // Resuming lets the login screen complete the sign-in with the server, which ends in the
        // success toast.
        login.resume();
        awaitToast("登录成功");
        assertTrue(prefs().isLogin());
        // The unionid saved in preferences must be the one stored on the server for the user this
        // login created.
        assertEquals(prefs().getWxUnionid(), Ui.user(server, prefs().getUserName()).getString("unionid"));
        // The nickname and avatar set at the start must be replaced, both on the server and in
        // preferences, by the profile byCode gives for the same app id and code.
        WxSignIn wxUser = WxSignIn.byCode("YOUR_WECHAT_APP_ID", "auth-code-1");
        assertEquals(wxUser.nickname, Ui.user(server, prefs().getUserName()).getString("nickName"));
        assertEquals(wxUser.headimgurl, Ui.user(server, prefs().getUserName()).getString("avatar"));
        assertEquals(wxUser.nickname, prefs().getNickName());
        // This sign-in path must leave register type 1.
        assertEquals(1, prefs().getRegisterType());
        assertTrue(login.get().isFinishing());
    }
}
