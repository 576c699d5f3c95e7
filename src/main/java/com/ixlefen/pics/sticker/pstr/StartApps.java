/*
 * Shows a full-screen launch screen with a start button, a privacy-policy button and a two-row
 * grid of linked entries. onCreate builds the entry list with fill_with_data, which stores the
 * list in the static data field and also returns it. The grid adapter and the item-click handler
 * both read that one list, so a click at position pos opens the link of the entry drawn at pos.
 * The start button moves on to Splash and closes this screen. A grid click opens its link only
 * when isonline reports a connected network; otherwise it shows a short toast.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class StartApps extends AppCompatActivity {
    MoreAppAdapter adapter;
    ImageView iv_start,iv_pp;
    GridView grid;
    /**
     * Shared static list that fill_with_data replaces on every onCreate, so every StartApps
     * instance sees the list built most recently.
     */
    public static List<Data> data = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features can only be requested before content is set, so the no-title request and
        // the full-screen flags come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startapp);
        iv_start = findViewById(R.id.iv_start);
        iv_pp = findViewById(R.id.iv_pp);

        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),Splash.class);
                startActivity(i);
                // Finishing removes this screen from the back stack, so pressing back in Splash
                // does not return here.
                finish();
            }
        });
        iv_pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed policy link with ACTION_VIEW and lets the system choose the
                // handler; unlike grid clicks, no network check is made first.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.example/privacy-policy/"));
                startActivity(intent);
            }
        });
        data = fill_with_data();
        grid = findViewById(R.id.startappgrid);
        adapter = new MoreAppAdapter(StartApps.this, data);
        grid.setAdapter(adapter);

        // two rows: columns = half the item count, rounded up
        int cols = (int) Math.ceil(data.size() / 2.0);
        // With the 21 entries from fill_with_data, 21 / 2.0 = 10.5 rounds up to 11 columns, so the
        // first row holds 11 items and the second holds 10.
        grid.setNumColumns(cols);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // The connectivity check runs on each click, not once at start, so a network lost
                // after launch still produces the toast.
                if (!isonline()) {
                    Toast.makeText(StartApps.this, "No Internet",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // pos indexes the static list directly, and the entry's getTxt value is parsed
                    // as the link to open.
                    i.setData(Uri.parse(data.get(pos).getTxt()));
                    startActivity(i);
                }
            }
        });

    }

    /**
     * Builds a new list of 21 entries, each pairing a drawable resource with a link string, in the
     * order the grid shows them. Both the static field and the return value point at this list,
     * and adding or removing an entry changes the column count worked out in onCreate.
     */
    public List<Data> fill_with_data() {

        data = new ArrayList<>();

        data.add(new Data(R.drawable.app1,
                "https://play.google.com/store/apps/developer?id=Example+Developer"));

        data.add(new Data(R.drawable.app2,
                "https://play.google.com/store/apps/details?id=com.number.location.tracker.pstr"));

        data.add(new Data(R.drawable.app3,
                "https://play.google.com/store/apps/details?id=pstr.maker.video.reverse.com.reversevideo"));

        data.add(new Data(R.drawable.app4,
                "https://play.google.com/store/apps/details?id=com.voice.video.custom.pstr"));

        data.add(new Data(R.drawable.app5,
                "https://play.google.com/store/apps/details?id=com.gallery3d.animation.pstr"));


        data.add(new Data(R.drawable.app6,
                "https://play.google.com/store/apps/details?id=com.wedding.biodata.profilemaker.pstr"));

        data.add(new Data(R.drawable.app7,
                "https://play.google.com/store/apps/details?id=com.myandroid.phone.antivirus.pstr"));

        data.add(new Data(R.drawable.app8,
                "https://play.google.com/store/apps/details?id=com.mypackage.rto"));

        data.add(new Data(R.drawable.app9,
                "https://play.google.com/store/apps/details?id=com.god.hologram.pstr"));

        data.add(new Data(R.drawable.app10,
                "https://play.google.com/store/apps/details?id=com.selfie.photo.editor.pstr"));

        data.add(new Data(R.drawable.app11,
                "https://play.google.com/store/apps/details?id=com.video.reverse.pstr"));

        data.add(new Data(R.drawable.app12,
                "https://play.google.com/store/apps/details?id=com.gallery.ringtone.mixer.pstr"));

        data.add(new Data(R.drawable.app13,
                "https://play.google.com/store/apps/details?id=com.total.hd.video.converter.pstr"));

        data.add(new Data(R.drawable.app14,
                "https://play.google.com/store/apps/details?id=com.fl.Forest.Bus.Drive"));
        data.add(new Data(R.drawable.app15,
                "https://play.google.com/store/apps/details?id=com.fl.maze.balance.ball.pstr"));
        data.add(new Data(R.drawable.app16,
                "https://play.google.com/store/apps/details?id=com.fl.snow.ski.snowboard.skiing"));
        data.add(new Data(R.drawable.app17,
                "https://play.google.com/store/apps/details?id=com.fl.game.sniper.rifleshooter"));
        data.add(new Data(R.drawable.app18,
                "https://play.google.com/store/apps/details?id=com.fl.Snow.bus.driver"));
        data.add(new Data(R.drawable.app19,
                "https://play.google.com/store/apps/details?id=com.fl.snow.racing.powerboat"));
        data.add(new Data(R.drawable.app20,
                "https://play.google.com/store/apps/details?id=com.fl.game.vr.zombie.shooter"));
        data.add(new Data(R.drawable.app21,
                "https://play.google.com/store/apps/details?id=com.fl.dragon.monster.truck.pster"));
        return data;
    }

    /**
     * True only when an active network exists and reports both available and connected.
     * getActiveNetworkInfo returns null when there is no active network, and the first check turns
     * that into false before the other calls run.
     */
    private boolean isonline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

}
