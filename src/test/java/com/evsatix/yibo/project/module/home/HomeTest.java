/*
 * Exercises MainActivity's home and mine tabs, the notice, settings and upgrade flows against the
 * stub server returned by Host.freshInstall. The server's content() JSON is edited in place to
 * change what later requests return. Tests that edit it restore it in a finally block, so a
 * failure does not leak into other tests. Helpers open MainActivity past the first-open flow,
 * consume the next started activity's class name, reach a nav row's button after scrolling to it,
 * and rewrite the version record.
 */
package com.evsatix.yibo.project.module.home;

import static com.evsatix.yibo.Host.click;
import static com.evsatix.yibo.Host.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.evsatix.yibo.Host;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.login.ForgetPsdActivity;
import com.evsatix.yibo.project.login.LoginActivity;
import com.evsatix.yibo.project.module.live.LiveActivity;
import com.evsatix.yibo.project.module.mine.adapter.AboutUsActivity;
import com.evsatix.yibo.project.module.mine.adapter.InviteFriendActivity;
import com.evsatix.yibo.project.module.mine.adapter.ProductFeedbackActivity;
import com.evsatix.yibo.project.module.mine.adapter.SettingActivity;
import com.evsatix.yibo.project.module.web.H5WebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.ApiServer;

/**
 * Home, mine, notices, settings and the upgrade, through the screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Stub server from freshInstall. Edits to its content() are returned by later requests, as the
     * refresh and version checks show.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.freshInstall();
    }

    private MainActivity openMain() throws Exception {
        // Marking the app as already opened keeps away the privacy dialog that appears when this
        // flag is unset, as the upgrade test shows. The 300 ms idle lets the first loads settle.
        SPStaticUtils.put("isFirstOpen", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleMain(300);
        return main;
    }

    /**
     * Consumes the next recorded start and returns its class name. When a click started nothing it
     * returns null, so the comparison then fails with null rather than a NullPointerException.
     */
    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * A RecyclerView lays out only rows in view, and findViewByPosition returns null for any other
     * row. So the row is scrolled to and the main looper idled before the lookup.
     */
    private static View navButton(RecyclerView nav, int position) throws InterruptedException {
        nav.scrollToPosition(position);
        Host.idleMain(100);
        return nav.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_btn_title);
    }

    /**
     * Works on a deep copy and then replaces the version entry, so an object obtained before the
     * call is not changed. For example, setVersion(3, 1) makes the next check see vid 3 with
     * enforce 1.
     */
    private void setVersion(int vid, int enforce) {
        JsonObject version = server.content().getAsJsonObject("version").deepCopy();
        version.addProperty("vid", vid);
        version.addProperty("enforce", enforce);
        server.content().add("version", version);
    }

    @Test
    public void homeShowsServerContentRefreshesAndRoutesByTarget() throws Exception {
        MainActivity main = openMain();
        RecyclerView nav = main.findViewById(R.id.recyclerview);
        Banner banner = main.findViewById(R.id.banner);
        // Waits until the server data has arrived: four nav rows and a banner adapter with four
        // real pages.
        Host.idleUntil(() -> nav.getAdapter().getItemCount() == 4 && banner.getAdapter() != null, 5_000);
        assertEquals(4, banner.getRealCount());
        Host.idleMain(200);
        View first = nav.getLayoutManager().findViewByPosition(0);
        assertEquals("绿幕直播", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("去开播", ((TextView) first.findViewById(R.id.tv_btn_title)).getText().toString());

        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. The current page's
        // holder is found there and clicked, opening H5WebActivity on the banner's page.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        H5WebActivity h5 = Robolectric.buildActivity(H5WebActivity.class, page).setup().get();
        assertTrue(Host.showsText(h5.getWindow().getDecorView(), "新人活动"));

        // When logged out, nav buttons 0 and 2 route to login while 1 and 3 open their targets
        // directly. After sign-in, 0 and 2 open the live and invite screens.
        String[] loggedOut = {LoginActivity.class.getName(), H5WebActivity.class.getName(),
                LoginActivity.class.getName(), ProductFeedbackActivity.class.getName()};
        for (int i = 0; i < 4; i++) {
            click(navButton(nav, i));
            assertEquals(loggedOut[i], nextStarted());
        }
        Host.signIn("13800000011");
        click(navButton(nav, 0));
        assertEquals(LiveActivity.class.getName(), nextStarted());
        click(navButton(nav, 2));
        assertEquals(InviteFriendActivity.class.getName(), nextStarted());

        // Drops the fourth nav item on the server; the finally block puts the original array back.
        JsonElement items = server.content().get("nav_list");
        JsonArray fewer = items.getAsJsonArray().deepCopy();
        fewer.remove(3);
        server.content().add("nav_list", fewer);
        try {
            SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
            // setRefreshing(true) first, so that the later wait for !isRefreshing shows the
            // fragment itself ended the refresh after reloading.
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager()
                    .findFragmentByTag(HomeFragment.class.getName())).onRefresh();
            Host.idleUntil(() -> !refresh.isRefreshing(), 5_000);
            Host.idleUntil(() -> nav.getAdapter().getItemCount() == 3, 5_000);
        } finally {
            server.content().add("nav_list", items);
        }
    }

    @Test
    public void noticeShowsEmptyAndMineItemsOpenTheirPages() throws Exception {
        MainActivity main = openMain();
        click(main.findViewById(R.id.iv_notice));
        String notice = nextStarted();
        assertEquals(NoticeActivity.class.getName(), notice);
        // Built without the intent; with no notices from the stub, the screen shows the
        // empty-state text.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertTrue(Host.showsText(notices.getWindow().getDecorView(), "暂无数据"));

        click(main.findViewById(R.id.ll_mine));
        // Logged out, the five mine rows route in turn to login, web, login, web and settings.
        int[] rows = {R.id.constraint_layout1, R.id.constraint_layout2, R.id.constraint_layout3,
                R.id.constraint_layout4, R.id.constraint_layout5};
        String[] loggedOut = {LoginActivity.class.getName(), H5WebActivity.class.getName(), LoginActivity.class.getName(),
                H5WebActivity.class.getName(), SettingActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(loggedOut[i], nextStarted());
        }
        // After sign-in, row 1 opens an https page whose url ends with benefits.html and the
        // session token. Row 3 opens ForgetPsdActivity with type_jump 1, unlike the 0 of the
        // forgot-password flow.
        String token = Host.signIn("13800000012").getToken();
        click(main.findViewById(R.id.constraint_layout1));
        Intent benefits = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(benefits.getStringExtra("url").endsWith("benefits.html?token=" + token));
        assertTrue(benefits.getStringExtra("url").startsWith("https://"));
        click(main.findViewById(R.id.constraint_layout3));
        Intent setPassword = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForgetPsdActivity.class.getName(), setPassword.getComponent().getClassName());
        assertEquals(1, setPassword.getIntExtra("type_jump", 0));
    }

    @Test
    public void settingsCountsAndClearsTheCache() throws Exception {
        // A 2048-byte file inside a cache subdirectory. Settings shows 2048 / 1024 = 2.00 kb, so
        // the count includes files in subdirectories.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = settings.findViewById(R.id.tv_cache);
        assertEquals("2.00kb", cache.getText().toString());

        // Clearing shows 0kb, with no decimals, and deletes the file itself; row 1 opens
        // AboutUsActivity.
        click(settings.findViewById(R.id.constraint_layout2));
        assertEquals("0kb", cache.getText().toString());
        assertFalse(cached.exists());
        click(settings.findViewById(R.id.constraint_layout1));
        assertEquals(AboutUsActivity.class.getName(), nextStarted());
    }

    @Test
    public void agreeingPrivacyOffersTheNewerVersionAndInstallsTheDownload() throws Exception {
        // isFirstOpen is left unset, so MainActivity shows the privacy dialog. Agreeing leads on
        // to a version check that produces a second dialog, the upgrade offer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        click(privacy.findViewById(R.id.tv_sure));
        // Compares by identity to wait until a different dialog has become the latest one.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != privacy, 5_000);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());

        click(upgrade.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming downloads the package into external cache as qmyb.apk and then starts an
        // ACTION_VIEW intent with the package-archive type. The file holds the body the stub
        // served.
        Intent install = Host.awaitStartedActivity(10_000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(main.getExternalCacheDir(), "qmyb.apk");
        assertEquals("placeholder apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void checkVersionSaysNewestOrForcesTheUpgrade() throws Exception {
        MainActivity main = openMain();
        click(main.findViewById(R.id.ll_mine));
        try {
            // With vid 1 the check ends in the already-newest toast and no dialog.
            setVersion(1, 0);
            click(main.findViewById(R.id.constraint_layout6));
            Host.idleUntil(() -> "当前已是最新版本".equals(latestToast()), 5_000);

            // vid 3 with enforce 1 produces a dialog that cannot be cancelled and has its negative
            // button hidden.
            setVersion(3, 1);
            Dialog before = ShadowDialog.getLatestDialog();
            click(main.findViewById(R.id.constraint_layout6));
            Host.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 5_000);
            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(forced).isCancelable());
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        } finally {
            // Sets vid 2 and enforce 0 again whether or not the checks passed.
            setVersion(2, 0);
        }
    }

    @Test
    public void backAsksForASecondPress() throws Exception {
        MainActivity main = openMain();
        // onKeyDown is called directly. A single back press only shows the press-again toast and
        // leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());
    }
}
