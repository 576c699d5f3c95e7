/*
 * Checks the text editors: typing a word and pressing OK puts it on the picture area as a new
 * image that Save includes, Cancel adds nothing, and the editor's controls set font, style, size
 * and colour. Both CreateActivity's empty picture and a sticker in EditNewActivity are covered.
 * Rendered text is found by scanning saved pictures for near-white pixels, which native graphics
 * mode makes real.
 */
package com.ixlefen.pics.sticker.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Text stickers on a new picture and on a sticker. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TextStickerTest extends AppTest {

    /** Clicks the picture screen's text button and opens the text editor it asks for. */
    private static Activity openTextEditor(EditActivity picture, Class<?> expected) {
        picture.findViewById(R.id.btnedit_edit1).performClick();
        Intent intent = shadowOf(picture).getNextStartedActivity();
        // Fails early when the button opens the wrong editor.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    /** Types a word and presses OK: the rendered text stands on the picture area as a new image. */
    private static void addWord(Activity editor, ViewGroup pictureArea) {
        // The new image is expected at the old child count, that is, appended last.
        int before = pictureArea.getChildCount();
        ((EditText) editor.findViewById(R.id.editText1)).setText("Hello");
        editor.findViewById(R.id.btnok).performClick();
        // OK closes the editor before the picture changes.
        assertTrue(editor.isFinishing());
        // Lets the picture screen handle the editor's result on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(before + 1, pictureArea.getChildCount());
        ImageView sticker = (ImageView) pictureArea.getChildAt(before);
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap().getWidth() > 0);
    }

    private static boolean hasWhiteText(Bitmap picture) {
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int c = picture.getPixel(x, y);
                // A threshold rather than exact 255, since the saved JPEG is lossy.
                if (Color.red(c) > 230 && Color.green(c) > 230 && Color.blue(c) > 230) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void createPutsTheTextOnAnEmptyPictureThatSaveIncludes() throws Exception {
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        // Before any text, the saved empty picture has no white pixel.
        assertFalse(hasWhiteText(EditActivityTest.savedPicture(create)));
        addWord(openTextEditor(create, TextActivity.class), create.findViewById(R.id.laybg_edit1));
        // savedPicture expects a single file, so the first one is removed before saving again.
        EditActivityTest.savedPictureDirectory().listFiles()[0].delete();
        assertTrue(hasWhiteText(EditActivityTest.savedPicture(create)));
    }

    @Test
    public void editPutsTheTextOnTheTappedSticker() throws Exception {
        Intent intent = new Intent().putExtra("thumb2", "http://stickerstudio.example/stickers/Adult%20Emoji/sticker2.png");
        EditNewActivity editNew = Robolectric.buildActivity(EditNewActivity.class, intent).setup().get();
        ImageView shown = editNew.findViewById(R.id.image_edit1);
        // Waits for Picasso to show the sticker before any text goes on it.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        addWord(openTextEditor(editNew, TextEditNewActivity.class), editNew.findViewById(R.id.laybg_edit1));
        assertTrue(hasWhiteText(EditActivityTest.savedPicture(editNew)));
    }

    @Test
    public void textEditorSetsFontStyleSizeAndColour() {
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        Activity editor = openTextEditor(create, TextActivity.class);
        EditText text = editor.findViewById(R.id.editText1);
        text.setText("Hi");

        Typeface first = text.getTypeface();
        ((Gallery) editor.findViewById(R.id.fontgallery)).performItemClick(null, 2, 0);
        assertNotEquals(first, text.getTypeface());
        editor.findViewById(R.id.btnbold).performClick();
        // Each style button sets exactly its style: bold, italic, both, then none.
        assertTrue(text.getTypeface().isBold() && !text.getTypeface().isItalic());
        editor.findViewById(R.id.btnitalic).performClick();
        assertTrue(text.getTypeface().isItalic() && !text.getTypeface().isBold());
        editor.findViewById(R.id.btnbolditalic).performClick();
        assertTrue(text.getTypeface().isItalic() && text.getTypeface().isBold());
        editor.findViewById(R.id.btnregular).performClick();
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());

        ((SeekBar) editor.findViewById(R.id.sbfontsize)).setProgress(30);
        // Progress 30 is expected as a 40 sp text size, converted to pixels with the display
        // metrics; 0.01 allows for float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                editor.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);

        editor.findViewById(R.id.btncolor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds one group of sliders; children 1 to 3 are taken as red,
        // green and blue.
        ViewGroup sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(1)).setProgress(0x12);
        ((SeekBar) sliders.getChildAt(2)).setProgress(0x34);
        ((SeekBar) sliders.getChildAt(3)).setProgress(0x56);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button applies the colour: red 0x12, green 0x34 and blue 0x56 with full
        // alpha give 0xFF123456.
        assertEquals(0xFF123456, text.getCurrentTextColor());

        editor.findViewById(R.id.btncolor).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(1)).setProgress(0xFF);
        // The negative button discards the slider change, so the colour stays as before.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF123456, text.getCurrentTextColor());

        // Enter shows the typed text as a toast.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesTheEditorAndAddsNothing() {
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        ViewGroup pictureArea = create.findViewById(R.id.laybg_edit1);
        int before = pictureArea.getChildCount();
        Activity editor = openTextEditor(create, TextActivity.class);
        ((EditText) editor.findViewById(R.id.editText1)).setText("Hello");
        editor.findViewById(R.id.btncancel).performClick();
        assertTrue(editor.isFinishing());
        // Cancel finishes the editor and the picture area keeps its child count.
        assertEquals(before, pictureArea.getChildCount());
    }
}
