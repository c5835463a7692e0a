/*
 * Gives the account tests short ways to act on screens and to reach the server directly. The
 * screen helpers find views by id or by shown text and then idle the main looper, so work posted
 * by a click runs before the test goes on. post sends a form to Constants.API_BASE_URL with OkHttp
 * and parses the JSON reply. signedIn and loginOk build on post, while store and user read
 * store.json from the rule's data directory.
 */
package com.lorberio.tastinventory.ui.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorberio.tastinventory.ServerRule;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.util.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Small helpers for the account tests: screen clicks, the server's store and a signed-up user. */
final class Ui {
    private Ui() {
    }

    static MyPreference prefs() {
        // These are the test application's preferences, read and written by both the tests and the
        // screens.
        return MyPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Only sets the text and does not idle the looper, so nothing the change posts runs until the
     * next click.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // performClick runs the listener at once; idling the main looper then runs what it posted,
        // such as popups.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing this text, newest (top-most popup) first. */
    static void clickText(Activity a, String text) {
        // The search starts at the content view, so only views inside the activity's content are
        // found.
        View v = find(a.findViewById(android.R.id.content), text);
        assertNotNull("no view showing " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof ViewGroup) {
            // Children are walked from last to first, so of two views showing the same text, the
            // one added later, drawn on top, is returned.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Depth-first: a view matches only if none of its children did. contentEquals compares the
        // characters of any CharSequence.
        return v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
    }

    /** Waits for the toast the app shows when an answer has arrived. */
    static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast counts, so a toast with the same text left over from an earlier
        // step satisfies the wait at once.
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A call straight to the stand-in server (for set-up and checks beside the screens). */
    static JSONObject post(String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments alternate name and value: ("username", "x", "password", "y") gives two fields.
        // An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(Constants.API_BASE_URL + path).post(form.build()).build();
        // try-with-resources closes the response once its body has been read.
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** Registers on the server and stores the login the way the app does. */
    static int signedIn(String name, String pwd, String email) throws IOException {
        // Takes data.userId from the register reply; a reply with no data object throws
        // NullPointerException here.
        int uid = post("/api/task/user/register", "username", name, "password", pwd)
                .getJSONObject("data").getIntValue("userId");
        // The email is set by a separate update call, which is skipped when the email is null.
        if (email != null) post("/api/task/user/update", "userId", "" + uid, "email", email);
        // Preferences are filled as a logged-in session would leave them, without going through
        // the login screen.
        prefs().setLogin(true);
        prefs().setUid(uid);
        prefs().setUserName(name);
        prefs().setEmail(email);
        return uid;
    }

    static boolean loginOk(String name, String pwd) throws IOException {
        // Code 0 in the reply means the login was accepted.
        return post("/api/task/user/login", "username", name, "password", pwd).getIntValue("code") == 0;
    }

    static JSONObject store(ServerRule server) throws IOException {
        // Reads store.json again on every call, so the result reflects every write made so far.
        return JSON.parseObject(Files.readString(new File(server.dataDir, "store.json").toPath()));
    }

    static JSONObject user(ServerRule server, String name) throws IOException {
        // Linear search by userName that returns the first match, or null when there is none;
        // tests rely on the null to check deletion.
        for (Object u : store(server).getJSONArray("users")) {
            if (name.equals(((JSONObject) u).getString("userName"))) return (JSONObject) u;
        }
        return null;
    }
}
