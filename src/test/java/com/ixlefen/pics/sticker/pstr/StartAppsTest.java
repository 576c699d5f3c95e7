package com.ixlefen.pics.sticker.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start screen. */
public class StartAppsTest extends AppTest {

    private StartApps start() {
        return Robolectric.buildActivity(StartApps.class).setup().get();
    }

    @Test
    public void showsTheTwentyOneTilesInTwoPulsingRows() {
        StartApps activity = start();
        GridView grid = activity.findViewById(R.id.startappgrid);
        // 21 tiles in 11 columns make two rows, of 11 and 10.
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals(11, grid.getNumColumns());
        ImageView first = grid.getChildAt(0).findViewById(R.id.more_app_thumbnail);
        assertEquals(R.drawable.app1, shadowOf(first.getDrawable()).getCreatedFromResId());
        // A running animation on the tile gives the pulsing.
        assertNotNull(first.getAnimation());
        // The last tile is taken from the adapter directly, so the test doesn't rely on which rows
        // the grid has laid out.
        ImageView last = grid.getAdapter().getView(20, null, grid).findViewById(R.id.more_app_thumbnail);
        assertEquals(R.drawable.app21, shadowOf(last.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tileOpensItsLinkOnlineAndToastsOffline() {
        StartApps activity = start();
        GridView grid = activity.findViewById(R.id.startappgrid);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened link is the tile's txt value from StartApps.data.
        assertEquals(StartApps.data.get(2).getTxt(), opened.getDataString());

        // Going offline after the first tap shows that the check is made on every tap.
        goOffline();
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        // Offline, nothing is started at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyButtonOpensThePrivacyPage() {
        StartApps activity = start();
        activity.findViewById(R.id.iv_pp).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://privacy.example/privacy-policy/", opened.getDataString());
    }

    @Test
    public void startButtonOpensTheStickerGridAndCloses() {
        StartApps activity = start();
        View startButton = activity.findViewById(R.id.iv_start);
        startButton.performClick();
        assertEquals(Splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // START also finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
