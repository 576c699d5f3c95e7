/*
 * Shows a grid of sticker images fetched from a server on a background task and opens EditActivity
 * for a tapped item. Network state is checked twice: once for the banner and once with a separate
 * mobile and wifi test before the fetch. The static pos, emj and emojiList carry the chosen item
 * to other screens, and every touch release on the grid feeds the interstitial counter. onResume
 * requests runtime permissions each time the screen comes back.
 */
package com.ixlefen.pics.sticker.pstr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends Activity 
{
	  /**
	   * EditActivity reads pos and emojiList when its edit button is pressed, so these must still
	   * describe the grid the user tapped.
	   */
	  protected static int pos=0;
	  static ArrayList<Emoji> emojiList;
		
	    FrameLayout adBar;
	  static Emoji emj;
	  
	  String imageUrl,stickerUrl;
	  
	  EmojiAdapter adapter;
	  
	  ProgressDialog dialog;
	  
	  public static final String TAG_ARRAY = "info";
	  public static final String TAG_SUCCESS = "status_code";
	   
	  JSONArray images = null;
	   
	  JSONParser jParser = new JSONParser();
	  GridView gridview;
	  ImageButton btncreate;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        MyCustomGCM.myGCM(Splash.this,"lmpgE3DSM","Emoji 3D Stiker Maker(LMPG)");
		
		adBar = findViewById(R.id.adBar);
		if(BannerAndFullAD.isNetworkAvailable(getApplicationContext()))
		{
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
		}
		
		// The list is created before the task starts, and the adapter is built on this same list.
		// The task hands the fetched items to this screen's adapter on the UI thread.
		emojiList = new ArrayList<Emoji>();
		if(Splash.isNetworkAvailable(this))
      {
         new JSONAsyncTask().execute("http://stickerstudio.example/lwp/c_wall/get_all_images");
      }
      else
      {
         Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
      }
		
		gridview = findViewById(R.id.gridview1);
        // Setting up the grid after the task starts still works, because onPostExecute runs on
        // this same UI thread and so cannot run before onCreate returns.
        adapter = new EmojiAdapter(this, R.layout.grid_item, emojiList);
        gridview.setAdapter(adapter);
        
         gridview.setOnTouchListener(new View.OnTouchListener() {
        	
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		// Every finger release counts toward the ad, including the end of a scroll;
        		// returning false leaves the event to the grid, so clicks and scrolling still
        		// work.
        		int action = event.getAction();
        		switch (action) {
        		case MotionEvent.ACTION_DOWN: 
        			break;
        		case MotionEvent.ACTION_UP: {	      			
        			BannerAndFullAD.loadFullScreenAdByCounter(getApplicationContext());
					break;
				}
        		default: 
        			break;
        		}
        		return false;
        	}
        } );
       
		
		btncreate = findViewById(R.id.btncreate);
		btncreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  Intent i=new Intent(Splash.this,CreateActivity.class);
			  startActivity(i);
			}
		});
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				// Stored before EditActivity starts so its edit button can look up the same item.
				pos = position;
				emj = emojiList.get(pos);
		
                     Intent i = new Intent(Splash.this, EditActivity.class);		                   
                     i.putExtra("thumb1", emj.getImage());
                     startActivity(i);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each request has its own try, so an exception in one does not stop the others;
		// exceptions are dropped without notice.
		try {
			MarshmallowPermission.readPhoneStatePermission(this,"http://pushserver.example/gcm_server_php/register.php","Emoji 3D Sticker Maker");
		} catch (Exception e) {
		}
		try {
			MarshmallowPermission.readExternalStoragePermission(this, getApplicationContext());
		} catch (Exception e) {
		}
		try {
			MarshmallowPermission.cameraPermission(this, getApplicationContext());
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Back finishes this screen and opens the app links (StartApps) in its place.
		super.onBackPressed();
		startActivity(new Intent(Splash.this, StartApps.class));
		finish();
	}
	
	public static boolean isNetworkAvailable(Context mContext) {
	    ConnectivityManager connec =  (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // devices without a mobile or wifi radio report no info for it
	    NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	     
	     // CONNECTING counts as available here, while BannerAndFullAD.isNetworkAvailable requires
	     // isConnected, so the two checks can disagree while a link is coming up.
	     if ( (mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED || 
	         mobile.getState() == NetworkInfo.State.CONNECTING)) ||
	         (wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING ||
	         wifi.getState() == NetworkInfo.State.CONNECTED)) ) {
	         return true;
	       }
	 return false;
	}
	
	class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
	    /**
	     * Filled on the background thread and read only in onPostExecute, after doInBackground has
	     * finished.
	     */
	    ArrayList<Emoji> fetched = new ArrayList<Emoji>();
 
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
	 
	 
	    @Override
	    protected Boolean doInBackground(String... urls) {	
	      try {

	       List<NameValuePair> params = new ArrayList<NameValuePair>();
	       params.add(new BasicNameValuePair("cat_name","Adult Emoji"));
	 
	        // Getting JSON from URL
	      String url="http://stickerstudio.example/lwp/c_wall/get_all_images";

	      // Posts cat_name to this fixed URL.
	      JSONObject json = jParser.makeHttpRequest(url, "POST", params);
	       
	       // Only a status_code of 200 fills the list. Any other code ends quietly; a failed
	       // request, bad JSON or a missing key returns false.
	       if(json.getInt(TAG_SUCCESS) == 200) {
	          images = json.getJSONArray(TAG_ARRAY);

	            for(int i=0; i< images.length(); i++){

	             // Each array entry is read as a URL string, and every occurrence of oldstudio
	             // becomes stickerstudio; imageUrl and stickerUrl are activity fields overwritten
	             // on each pass.
	             imageUrl = images.getString(i);
	             stickerUrl = imageUrl.replace("oldstudio", "stickerstudio");
	            Emoji em = new Emoji();
	            em.setImage(stickerUrl);
	            fetched.add(em);
            }
           }
           }
        catch (Exception e) {
           return false;
        }
	      return true;
	    }
	   @Override
	    protected void onPostExecute(Boolean result) {
	       // Runs on the UI thread and adds what was fetched to the grid of the screen that started it.
	       adapter.addAll(fetched);
	       adapter.notifyDataSetChanged();
	        // Items parsed before an exception are still shown, because addAll runs before this
	        // check.
	        if (result == false) {
	        	 Toast.makeText(getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
	        }
	    }
	    
	}
}
