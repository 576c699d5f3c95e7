/*
 * Robolectric checks of the ads and the permission flow: the banner showing the ad bar once the
 * main looper runs, grid touches driving AdCounter to exactly one interstitial, the registration
 * post that waits for READ_PHONE_STATE, and the order in which resumes ask for permissions.
 * Interstitials are counted through the log and registrations through the server's record of
 * posts. AdCounter is static, so the touch test resets it before counting.
 */
package com.ixlefen.pics.sticker.pstr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Banner, interstitial, push registration and runtime permissions. */
public class AdsAndPermissionsTest extends AppTest {

    /**
     * Taken as the number of interstitials shown so far, one log entry under this tag each; the
     * total only grows within a test.
     */
    private static int interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void adBarShowsOnlyOnceTheBannerHasLoaded() {
        FrameLayout bar = new FrameLayout(RuntimeEnvironment.getApplication());
        bar.setVisibility(View.GONE);
        BannerAndFullAD.LoadBannerAd(bar, RuntimeEnvironment.getApplication());
        // LoadBannerAd only starts the load; the bar changes on the handler message, which needs
        // the main looper to run.
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, message 121 has been handled and the banner view sits as the bar's first
        // child.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getChildAt(0) instanceof AdView);

        // Both screens load a banner while they start, and their bars are expected visible right
        // after setup.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.adBar).getVisibility());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adBar).getVisibility());
    }

    @Test
    public void gridTouchesCountTowardAnInterstitial() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridview1);
        // count is static and may hold touches from earlier tests; starting at 0 makes the
        // threshold count from here.
        AdCounter.count = 0;
        int touches = 0;
        // The threshold is at most max, so max touches must have shown one; e.g. a threshold of 5
        // shows it on the fifth touch and ends the loop.
        while (interstitialsShown() == 0 && touches < AdCounter.max) {
            long now = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            touches++;
            // Touches below min must never show one.
            if (touches < AdCounter.min) {
                assertEquals(0, interstitialsShown());
            }
        }
        assertEquals(1, interstitialsShown());
        // Showing the interstitial is expected to reset the counter for the next round.
        assertEquals(0, AdCounter.count);

        // The direct call shows another regardless of the counter, bringing the total to 2.
        BannerAndFullAD.loadFullScreenAd(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void registrationIsSentOnceThePhoneStatePermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before Splash starts, since the ANDROID_ID is read when the registration is made.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // Gives any post started without the permission time to reach the server before checking
        // that none arrived.
        Thread.sleep(300);
        assertEquals(0, server.registrations().size());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Pause and resume make Splash run its permission checks again, now with the phone state
        // granted.
        controller.pause().resume();
        // The post runs on a background thread, hence the wait.
        waitFor(() -> server.registrations().size() == 1);
        Map<String, String> registration = server.registrations().get(0);
        // The code and name are those kept through MyCustomGCM; the device id is the one set
        // above.
        assertEquals("lmpgE3DSM", registration.get("app_code"));
        assertEquals("Emoji 3D Sticker Maker", registration.get("app_name"));
        assertEquals("0123456789abcdef", registration.get("android_id"));
    }

    @Test
    public void resumeAsksForEachPermissionNotYetGranted() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // With nothing granted, the latest request recorded after setup is the camera's.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Once the camera is granted, the latest request becomes the storage pair.
        controller.pause().resume();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once storage is granted too, the latest request is READ_PHONE_STATE.
        controller.pause().resume();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
    }
}
