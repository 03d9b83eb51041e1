package com.evsatix.yibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.evsatix.yibo.project.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as Android does it: the Application, then the launcher activity SplashActivity; the
 * 2 s splash timer runs and each screen reached is saved as a PNG under target/screens/. The stub
 * API server runs beside it. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Host.apiServer();
        Host.reportOpenGlEs2();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.saveScreen(splash.getWindow().getDecorView(), "1_splash");
        Intent next = Host.awaitStartedActivity(10_000);
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        Host.idleMain(500);
        Host.saveScreen(main.getWindow().getDecorView(), "2_" + main.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            Host.saveScreen(dialog.getWindow().getDecorView(), "3_dialog");
        }
    }
}
