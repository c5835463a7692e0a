package com.lorberio.tastinventory;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its users do: the manifest's LAUNCHER activity under Robolectric, then
 * each activity that the current one starts, writing a PNG of every screen under
 * target/screenshots/. On a first run it confirms the consent popup as a user does (a click on
 * its confirm view). It runs the real TaskApplication, and talks to a server only when one runs
 * at the app's API_BASE_URL. Not part of `mvn test` (its name matches no test include):
 *   mvn -B test -Plaunch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = TaskApplication.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", intent);
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            String name = intent.getComponent().getClassName();
            System.out.println("Launching " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            File out = new File("target/screenshots/" + screen + "-" + cls.getSimpleName() + ".png");
            Screenshots.save(activity, out);
            System.out.println("Screenshot: " + out.getAbsolutePath());
            View confirm = activity.findViewById(R.id.tv_confirm);
            if (confirm != null && confirm.isShown()) {
                System.out.println("Consent popup: confirm");
                confirm.performClick();
            }
            // let timed steps (a splash delay, say) and server answers (or network errors) arrive,
            // then follow the activity it started
            intent = null;
            for (long end = System.currentTimeMillis() + 5000;
                    intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
