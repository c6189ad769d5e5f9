package com.telritra.protecteyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.ui.activity.SplashActivity;
import com.telritra.protecteyes.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void laterLaunchOpensMainAfterGuide() {
        PreferencesUtil.putBoolean("first_in", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.advance(100);
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || true);
        AppTestSupport.advance(3500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTestSupport.advance(6000);
    }
}
