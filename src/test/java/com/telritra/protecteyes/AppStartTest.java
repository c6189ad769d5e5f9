/*
 * Drives the app's start-up screens under Robolectric against the local server replacement: the
 * splash screen's privacy-consent dialog on first launch, the timed hand-off to MainActivity on
 * later launches with and without a reachable server, and the main shell's tabs and double-back
 * exit. The persisted first_in flag decides which splash path runs, so tests that need a later
 * launch set it through PreferencesUtil before building the splash. Main-looper time is moved by
 * hand with AppTestSupport.advance, so each splash delay is checked against fixed millisecond
 * marks.
 */
package com.telritra.protecteyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.telritra.protecteyes.global.Constants;
import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.ui.activity.SplashActivity;
import com.telritra.protecteyes.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        // Starts the shared server once and points the app's vendor and wx URLs at it before any
        // activity reads them.
        AppTestSupport.server();
    }

    @Test
    public void firstLaunchAsksForPrivacyConsent() {
        // With first_in left unset, the splash takes the first-launch path and shows the consent
        // dialog at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.webViewContent);
        assertEquals(Constants.PRIVACY_URL, shadowOf(page).getLastLoadedUrl());

        dialog.findViewById(R.id.btnAllow).performClick();
        // Allowing consent clears first_in, so the next launch skips the dialog.
        assertFalse(PreferencesUtil.getBoolean("first_in", true));
        // At 2900 ms nothing has started and by 3100 ms MainActivity has, so the splash delay
        // after consent falls between the two marks.
        AppTestSupport.advance(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppTestSupport.advance(200);
        AppTestSupport.startNext(splash, MainActivity.class);

        // Setting first_in back to true makes a fresh splash ask again; refusing finishes it and
        // leaves the flag set.
        PreferencesUtil.putBoolean("first_in", true);
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRefuse).performClick();
        assertTrue(refused.isFinishing());
        assertTrue(PreferencesUtil.getBoolean("first_in", false));
    }

    @Test
    public void laterLaunchShowsGuideThenMain() {
        PreferencesUtil.putBoolean("first_in", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        ImageView guide = splash.findViewById(R.id.ivSplash);
        // The guide image loads asynchronously, so the wait runs in real time until the drawable
        // is set; only then does the 3100 ms advance reach the hand-off.
        AppTestSupport.waitFor(() -> guide.getDrawable() != null);
        AppTestSupport.advance(3100);
        AppTestSupport.startNext(splash, MainActivity.class);
    }

    @Test
    public void laterLaunchGoesOnWithoutServer() {
        // Port 9 on loopback makes the splash's request fail. Each poll advances the looper 100
        // ms, so the splash reaches MainActivity through its failure path. The finally block
        // restores the shared server URL for later tests.
        String base = System.getProperty("protecteyes.vendor");
        System.setProperty("protecteyes.vendor", "http://127.0.0.1:9/");
        try {
            PreferencesUtil.putBoolean("first_in", false);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppTestSupport.waitFor(() -> {
                AppTestSupport.advance(100);
                return shadowOf(splash).peekNextStartedActivity() != null;
            });
            AppTestSupport.startNext(splash, MainActivity.class);
        } finally {
            System.setProperty("protecteyes.vendor", base);
        }
    }

    @Test
    public void mainShellSwitchesTabsAndExitsOnSecondBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBar bar = main.findViewById(R.id.bottomNavigationBar);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The default locale gives two pages; the zh test below expects a third.
        assertEquals(2, pager.getAdapter().getCount());
        bar.selectTab(1);
        assertEquals(1, pager.getCurrentItem());

        // The first back press only shows the toast. The second, 1010 ms later, still falls inside
        // the exit window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTestSupport.advance(10);
        assertEquals(main.getString(R.string.one_more_time_to_exit), AppTestSupport.latestToast());
        assertFalse(main.isFinishing());
        AppTestSupport.advance(1000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * The zh qualifier switches resources to Chinese, which the shell answers with an extra tab at
     * index 2.
     */
    @Test
    @Config(qualifiers = "zh")
    public void chineseShellHasChildrenStreetTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
