/*
 * Drives EditActivity's Save, Share and Edit buttons on a sticker opened the way Splash opens it,
 * and checks the files written under external storage, the toasts and the intents. Native graphics
 * mode lets the saved JPEG be decoded and its pixels read. savedPicture expects exactly one file
 * in the save folder, so a test that saves twice must delete the first file in between.
 */
package com.ixlefen.pics.sticker.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Save, Share and Edit of a sticker. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditActivityTest extends AppTest {

    /** Taps the first sticker of the grid and opens the editor as Splash does, once its image shows. */
    static EditActivity openFirstSticker() throws Exception {
        // Waits until the grid holds all its stickers, so position 0 exists.
        Splash splash = SplashTest.startWithStickers();
        GridView grid = splash.findViewById(R.id.gridview1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Builds the editor from the very intent Splash started, so it gets the same extras.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ImageView shown = editor.findViewById(R.id.image_edit1);
        // Save and Share are exercised only once the image has been decoded into the view.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        return editor;
    }

    static Bitmap decode(File jpeg) throws Exception {
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        // decodeByteArray returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static File savedPictureDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "StickerMaker/MyWallpaper");
    }

    static Bitmap savedPicture(EditActivity editor) throws Exception {
        editor.findViewById(R.id.btnsave_edit1).performClick();
        File[] saved = savedPictureDirectory().listFiles();
        // Exactly one file, so the folder must be empty before each save.
        assertEquals(1, saved.length);
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The saved path is also handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        return decode(saved[0]);
    }

    @Test
    public void saveWritesThePictureAs480x800Jpeg() throws Exception {
        Bitmap picture = savedPicture(openFirstSticker());
        assertEquals(480, picture.getWidth());
        assertEquals(800, picture.getHeight());
        // 240, 400 is the centre of the 480 x 800 picture.
        int centre = picture.getPixel(240, 400);
        // Strong red with little blue is taken as the sticker's yellow.
        assertTrue("the yellow sticker fills the centre", Color.red(centre) > 200 && Color.blue(centre) < 100);
    }

    @Test
    public void saveToastsWhenTheCardCannotBeWritten() throws Exception {
        EditActivity editor = openFirstSticker();
        // A plain file named StickerMaker means the folders can't be created, so saving fails and
        // the toast reports it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "StickerMaker").createNewFile());
        editor.findViewById(R.id.btnsave_edit1).performClick();
        assertEquals("Image could not be saved : Please ensure you have SD card installed properly",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheJpegInAChooser() throws Exception {
        EditActivity editor = openFirstSticker();
        editor.findViewById(R.id.btnshare_edit1).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Shared copies go to Temp, not to the saved-picture folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "StickerMaker/Temp"), shared.getParentFile());
        assertTrue(decode(shared).getWidth() > 0);
    }

    @Test
    public void editOpensTheTextEditorScreenWithTheTappedSticker() throws Exception {
        EditActivity editor = openFirstSticker();
        editor.findViewById(R.id.btnedit_edit1).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        // Edit on a tapped sticker opens EditNewActivity, passing the sticker's URL under thumb2.
        assertEquals(EditNewActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Splash.emojiList.get(0).getImage(), edit.getStringExtra("thumb2"));
    }
}
