/*
 * Runs the app start under Robolectric against the shared stub API server: each test builds
 * SplashActivity, waits up to 10 s for the activity it starts and checks that it is MainActivity.
 * The first then opens MainActivity and follows the privacy dialog's agree tap into the stored
 * isFirstOpen flag; the second stops the server and restarts it in finally, so later tests in the
 * same run find it up.
 */
package com.evsatix.yibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.login.SplashActivity;
import com.evsatix.yibo.project.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newInstallOpensHomeWithPrivacyDialogWhoseAgreeIsStored() throws Exception {
        // Empties preferences and stored user so the splash sees a new install.
        Host.freshInstall();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Host.awaitStartedActivity(10_000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
        assertFalse(main.findViewById(R.id.tv_mine).isSelected());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // The flag stays true while the dialog is open; only the agree tap writes false.
        assertTrue(SPStaticUtils.getBoolean("isFirstOpen", true));

        privacy.findViewById(R.id.tv_sure).performClick();
        assertFalse(privacy.isShowing());
        assertFalse(SPStaticUtils.getBoolean("isFirstOpen", true));
    }

    @Test
    public void storedTokenOpensHomeWhenTheServerIsDown() throws Exception {
        // freshInstall returns the running server, stopped here so only the stored token is left
        // to decide the route.
        Host.freshInstall().stop();
        try {
            UserManager.getInstance().setUserToken("stored-token");
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = Host.awaitStartedActivity(10_000);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            Host.restartApiServer();
        }
    }
}
