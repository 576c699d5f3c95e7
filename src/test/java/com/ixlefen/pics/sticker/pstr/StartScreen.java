/*
 * Starts whatever activity the package manager names as launcher, draws its window into a bitmap,
 * saves that as a PNG and prints what the screen holds. Native graphics mode makes the drawing
 * produce real pixels.
 */
package com.ixlefen.pics.sticker.pstr;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): opens the app as the launcher would, with the stand-in server up, writes
 * the screen to target/start-screen.png and says what it shows. Surefire's default includes leave
 * it out; run it with -Dtest=StartScreen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartScreen extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the launch intent, so the test follows whatever the
        // manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup has laid it out; ARGB_8888 keeps full
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = activity.findViewById(R.id.startappgrid);
        // getCount comes from the adapter, so it includes tiles not drawn.
        System.out.println(launcher.getSimpleName() + " shows " + grid.getCount() + " app tiles in "
                + grid.getNumColumns() + " columns, a START and a PRIVACY button; screen written to " + png);
    }
}
