/*
 * Checks Splash's sticker grid: fetching the list from the server, filling the grid once every
 * image is decoded, the offline toast, and the buttons and taps that open other screens.
 * Splash.emojiList is static, so tests read the fetched entries straight from it.
 */
package com.ixlefen.pics.sticker.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The sticker grid. */
public class SplashTest extends AppTest {

    /** Starts Splash and waits until the grid shows every sticker the server lists. */
    static Splash startWithStickers() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridview1);
        // Three children, each showing a 128-pixel-wide bitmap, means every sticker the server
        // lists has loaded.
        waitFor(() -> grid.getChildCount() == 3 && shown(grid, 0) && shown(grid, 1) && shown(grid, 2));
        return splash;
    }

    private static boolean shown(GridView grid, int position) {
        ImageView image = grid.getChildAt(position).findViewById(R.id.grid_image);
        // Any other drawable, or a bitmap of another width, counts as not yet shown.
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 128;
    }

    @Test
    public void gridFillsFromTheServerWithRewrittenUrls() throws Exception {
        startWithStickers();
        assertEquals(3, Splash.emojiList.size());
        for (int i = 0; i < 3; i++) {
            // The space in the folder name arrives encoded as %20, and stickers are numbered from
            // 1.
            assertEquals("http://stickerstudio.example/stickers/Adult%20Emoji/sticker" + (i + 1) + ".png",
                    Splash.emojiList.get(i).getImage());
        }
    }

    @Test
    public void aFetchStillRunningWhenTheScreenIsMadeAgainFillsOnlyItsOwnGrid() throws Exception {
        List<Runnable> fetches = new ArrayList<>();
        // Queues each AsyncTask body instead of running it, so both fetches are still pending when
        // the second screen is created.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        Robolectric.buildActivity(Splash.class).setup();
        // Runs both queued bodies off the main thread, as an executor would; their results are
        // then posted to the main looper.
        Thread background = new Thread(() -> fetches.forEach(Runnable::run));
        background.start();
        background.join();
        // Delivers the posted results, so both screens get their fetch results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Splash.emojiList.size());
        // Three, not six: the list and the first grid hold one set of stickers even though two
        // fetches finished.
        assertEquals(3, ((GridView) first.findViewById(R.id.gridview1)).getCount());
    }

    @Test
    public void offlineToastsInsteadOfFetching() {
        // Comes before setup, because Splash checks connectivity while it starts.
        goOffline();
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Splash.emojiList.size());
    }

    @Test
    public void createButtonOpensCreateActivity() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.btncreate).performClick();
        assertEquals(CreateActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stickerTapOpensTheEditorWithThatImage() throws Exception {
        Splash splash = startWithStickers();
        GridView grid = splash.findViewById(R.id.gridview1);
        // Taps the second sticker, so the extra is shown to follow the tapped position rather than
        // the first.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent edit = shadowOf(splash).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Splash.emojiList.get(1).getImage(), edit.getStringExtra("thumb1"));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ImageView shown = editor.findViewById(R.id.image_edit1);
        // The editor shows that URL once Picasso has decoded it.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void backOpensTheAppLinksAndCloses() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.onBackPressed();
        assertEquals(StartApps.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
