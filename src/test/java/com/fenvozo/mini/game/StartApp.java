/*
 * Starts the app from its launcher screen as a phone would and finds which screen the launch flow
 * opens. open grants permissions, creates the launcher, advances the main looper, then polls until
 * the request's progress dialog has closed. screen builds a controller for any activity an intent
 * names.
 */
package com.fenvozo.mini.game;

import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import com.fenvozo.game.rexue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.xwalk.core.XWalkView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the app as a phone would (mvn -B test -Dtest=StartApp) against the game server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Opens the launcher activity with the permissions granted; gives the screen it opens, or null. */
    static Intent open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        screen(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Moves the main looper's clock forward one second so delayed work that the launcher posts
        // gets to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A dialog that exists but no longer shows means the request finished, by success or by
        // error; otherwise this waits the full ten seconds.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Robolectric gives null when no activity was started.
        return shadowOf(app).getNextStartedActivity();
    }

    static ActivityController<? extends Activity> screen(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds in all. Each round idles the main looper so
        // that Volley replies delivered there are handled. On timeout the method returns quietly.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void start() throws Exception {
        Intent next = open();
        Activity screen = next == null ? null : screen(next).setup().get();
        System.out.println(screen == null ? "no screen opened: " + ShadowToast.getTextOfLatestToast()
                : "screen: " + screen.getLocalClassName() + "\nurl: " + ((XWalkView) screen.findViewById(R.id.web_view)).getUrl());
    }
}
