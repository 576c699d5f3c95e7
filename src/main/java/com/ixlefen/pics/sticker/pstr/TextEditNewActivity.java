/*
 * Gives an editor screen where text is typed, styled and then turned into an image for
 * EditNewActivity. onCreate wires the caret and key listeners, looks up every control, loads the
 * font gallery, applies the first font and white text, and hooks up the size slider. The style
 * buttons, gallery, slider and colour dialog each act on editText1 at once, and the int fields
 * keep the latest size, style, font and colour picks. OK renders the field into a bitmap, wraps it
 * as a BitmapDrawable and hands it to EditNewActivity.add_img, and then the activity finishes.
 */
package com.ixlefen.pics.sticker.pstr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextEditNewActivity extends Activity implements View.OnClickListener{

    /**
     * Reassigned in addKeyListener(), in onCreate() and on OK. Every assignment refers to
     * R.id.editText1 of the current layout.
     */
    EditText editText1;
    Bitmap image, bmp;
    ImageButton btnbold, btnitalic, btnbolditalic, btnregular,
            btncolor, btnok, btncancel;
    /**
     * Slider changes overwrite textSize with progress plus 10, so the starting 15 holds only until
     * the first change; the style and font fields track the last button or gallery selection.
     */
    int textSize = 15, textTypeFaceStyle = Typeface.NORMAL, textTypeFaceFont = 0, textColor = 0xF80979;
    Gallery fontGallery;
    String textString;
    Bundle extras;
    static int count = 1000;
    File f;
    BitmapDrawable bd;
    public static Context TheThis;
    public static Bitmap bitmap;
    SeekBar sbFontSize;
    Paint mPaint;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this call sits between
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        // addKeyListener assigns editText1 on its own, so its listeners can use the field before
        // findViewId runs. fontGallery and sbFontSize are set only by findViewId, which therefore
        // has to come before they are used.
        addKeyListener();

        findViewId(this);
        mPaint = new Paint();
        editText1 = findViewById(R.id.editText1);
        fontGallery.setSpacing(2);
        fontGallery.setAdapter(new FontStyleGalleryAdapter(this));
        fontGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is used as a direct index into FontStyleGalleryAdapter.fontStyle, so
                // the gallery items must match that array's order. Reading the current style lets
                // a font change keep any bold or italic already chosen.
                try {
                    textTypeFaceFont = position;
                    int style = editText1.getTypeface().getStyle();
                    Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(),
                            FontStyleGalleryAdapter.fontStyle[position]);
                    editText1.setTypeface(type, style);

                } catch (Exception e) {
                    // Taken when the style lookup throws, for instance because getTypeface()
                    // returned null; the font is then set without carrying a style over.
                    textTypeFaceFont = position;
                    Typeface type = Typeface.createFromAsset(
                            getApplicationContext().getAssets(),
                            FontStyleGalleryAdapter.fontStyle[position]);
                    editText1.setTypeface(type);

                }
            }
        });

        // Starts with the array's first font, in line with textTypeFaceFont starting at 0.
        Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(), FontStyleGalleryAdapter.fontStyle[0]);
        editText1.setTypeface(type);


        editText1.setTextColor(Color.parseColor("#FFFFFF"));
        sbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public final void onProgressChanged(SeekBar seekBar,
                                                int progress, boolean fromUser) {
                // Sizes start at 10 for progress 0; progress 25, for example, gives 35. An int
                // passed to setTextSize is read as scaled pixels.
                textSize = progress + 10;
                editText1.setTextSize(textSize);

            }

            public final void onStartTrackingTouch(SeekBar seekBar) {

            }

            public final void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Binds every control and points all seven buttons at this activity's onClick; onCreate
     * attaches the slider and gallery listeners.
     */
    private void findViewId(Activity activity) {
        btnbold = activity.findViewById(R.id.btnbold);
        btnbold.setOnClickListener(this);
        btnitalic = activity.findViewById(R.id.btnitalic);
        btnitalic.setOnClickListener(this);
        btnbolditalic = activity.findViewById(R.id.btnbolditalic);
        btnbolditalic.setOnClickListener(this);

        btnregular = activity.findViewById(R.id.btnregular);
        btnregular.setOnClickListener(this);

        btncolor = activity.findViewById(R.id.btncolor);
        btncolor.setOnClickListener(this);

        btnok = activity.findViewById(R.id.btnok);
        btnok.setOnClickListener(this);
        btncancel = activity.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(this);

        sbFontSize = activity.findViewById(R.id.sbfontsize);

        fontGallery = activity.findViewById(R.id.fontgallery);
    }

    @Override
    public void onClick(View v) {

        Typeface fontype;
        switch (v.getId()) {
            // Bold, italic and bold-italic reuse the current typeface with a new style, so the
            // gallery's font choice survives.
            case R.id.btnbold:
                textTypeFaceStyle = Typeface.BOLD;
                fontype = editText1.getTypeface();
                editText1.setTypeface(fontype, Typeface.BOLD);
                break;

            case R.id.btnitalic:
                textTypeFaceStyle = Typeface.ITALIC;
                fontype = editText1.getTypeface();
                editText1.setTypeface(fontype, Typeface.ITALIC);
                break;

            case R.id.btnbolditalic:
                textTypeFaceStyle = Typeface.BOLD_ITALIC;
                fontype = editText1.getTypeface();
                editText1
                        .setTypeface(fontype, Typeface.BOLD_ITALIC);
                break;

            case R.id.btnregular:
                textTypeFaceStyle = Typeface.NORMAL;
                fontype = editText1.getTypeface();
                // Regular derives a NORMAL variant of the current family with Typeface.create and
                // applies it with the single-argument setter.
                editText1.setTypeface(Typeface.create(fontype, Typeface.NORMAL));
                break;

            case R.id.btncolor:
                // The picker always starts from this fixed colour rather than the last textColor.
                // Confirming stores and applies the pick, and cancelling keeps the current colour.
                int initialColor = 0xF80979;
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, initialColor,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            public final void onCancel(AmbilWarnaDialog dialog) {

                            }

                            public final void onOk(AmbilWarnaDialog dialog, int color) {
                                textColor = color;
                                editText1.setTextColor(textColor);

                            }
                        });
                dialog.show();

                break;

            case R.id.btnok:
                // Hiding the cursor before building the drawing cache keeps the caret out of the
                // image. What is captured is the field exactly as displayed, including its font,
                // size and colour.
                editText1 = findViewById(R.id.editText1);
                editText1.setCursorVisible(false);
                editText1.buildDrawingCache();
                image = Bitmap.createBitmap(editText1.getDrawingCache());
                bd = new BitmapDrawable(getResources(), image);

                // The new drawable is passed to EditNewActivity.add_img together with this
                // activity as the context.
                EditNewActivity.add_img(TextEditNewActivity.this, bd);
                finish();

            // Cancel finishes the screen and produces no image.
            case R.id.btncancel:
                finish();
                break;

            default:
                break;
        }
    }

    RelativeLayout rtextlayout1;

    private Bitmap takeScreenshot() {
        View v1 = editText1;
        v1.destroyDrawingCache();
        v1.setDrawingCacheEnabled(true);
        return v1.getDrawingCache();
    }

    LinearLayout ltextlayout1;

    /**
     * Finds rtextlayout1, ltextlayout1 and editText1 and sets caret visibility: tapping the edit
     * field shows the caret, and tapping ltextlayout1 hides it.
     */
    public void addKeyListener() {

        rtextlayout1 = findViewById(R.id.rtextlayout1);
        rtextlayout1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key that reaches rtextlayout1 shows the caret. Enter and 9 on key-down
                // each raise a toast and are consumed, and all other events return false so normal
                // key handling still applies.
                boolean ret = true;

                editText1.setCursorVisible(true);

                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    ret = true;
                    Toast.makeText(TextEditNewActivity.this, editText1.getText(),
                            Toast.LENGTH_LONG).show();
                } else if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_9)) {
                    Toast.makeText(TextEditNewActivity.this, "Number 9 is pressed!",
                            Toast.LENGTH_LONG).show();

                } else {
                    ret = false;
                }

                return ret;
            }
        });
        ltextlayout1 = findViewById(R.id.ltextlayout1);
        ltextlayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editText1.setCursorVisible(false);
            }
        });
        editText1 = findViewById(R.id.editText1);
        editText1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                editText1.setCursorVisible(true);

            }
        });

    }

    /**
     * Changes the text colour on the field only and leaves textColor as it was.
     */
    public void colorChanged(int color) {
        editText1.setTextColor(color);
    }


}
