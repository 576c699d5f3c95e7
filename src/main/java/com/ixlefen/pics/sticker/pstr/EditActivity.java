/*
 * Shows one sticker picture, lets stickers be layered on it, and saves or shares the result.
 * onCreate loads the image URL passed as "thumb1" with Picasso, starts a banner when online and
 * routes the three buttons to onClick. Save and Share both copy the picture container's drawing
 * cache into a bitmap and write it as a JPEG to external storage; Save then runs a media scan,
 * while Share hands the file to a chooser.
 */
package com.ixlefen.pics.sticker.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

public class EditActivity extends Activity implements View.OnClickListener
{
	private final String TAG = this.getClass().getSimpleName();
	
	ImageButton btnedit,btnsave,btnshare;
	ImageView imgshow;
	
	FrameLayout adBar;
	Bitmap sbm,savebm,sharebm;
	Drawable drawable;
	
	/**
	 * Static and set again in each onCreate, so add_img always adds to the container of the most
	 * recently created screen.
	 */
	static RelativeLayout layBg;
	Random random;
	BitmapDrawable btmpDr;
	int gimage;
	
	ByteArrayOutputStream bos;
	
	File sdCardDirectory,filename;
	FileOutputStream out;	
	String imageNameForSDCard,path;

	/** Called when the activity is first created. */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
					
		adBar = findViewById(R.id.adBar);
		if(BannerAndFullAD.isNetworkAvailable(getApplicationContext()))
		{
			BannerAndFullAD.LoadBannerAd(adBar,getApplicationContext());
		}
		imgshow = findViewById(R.id.image_edit1);
		layBg = findViewById(R.id.laybg_edit1);
		
		String image1 = getIntent().getStringExtra("thumb1");
    	Picasso.with(getApplicationContext()).load(image1).into(imgshow);
		
		btnedit = findViewById(R.id.btnedit_edit1);
		btnedit.setOnClickListener(this);		
	
		btnshare = findViewById(R.id.btnshare_edit1);
		btnshare.setOnClickListener(this);
		
		btnsave = findViewById(R.id.btnsave_edit1);
		btnsave.setOnClickListener(this);
	}
		
	@Override
	public void onClick(View v) 
	{
		if (v == btnedit) {
			    // Takes the emoji at the position Splash stored on its last grid tap and passes
			    // its image on as "thumb2"; Splash must have filled emojiList and set pos first.
			    Splash.emj = Splash.emojiList.get(Splash.pos);
            Intent i = new Intent(EditActivity.this, EditNewActivity.class);
            i.putExtra("thumb2", Splash.emj.getImage());
            startActivity(i);
		}
		else if(v == btnsave){
             // The cache built here is what getDrawingCache returns below; it is switched off
             // again only after a successful write.
             layBg.setDrawingCacheEnabled(true);
             layBg.buildDrawingCache(true);
                   
                random = new Random();
                // The copy is scaled to a fixed 480 by 800 whatever the container's shape, so a
                // 720 by 1080 container is squeezed to 480 by 800.
                sbm = Bitmap.createBitmap(layBg.getDrawingCache());
		        sbm = Bitmap.createScaledBitmap(sbm, 480, 800, true);
				if (sbm != null)
				{
				  bos = new ByteArrayOutputStream();
				  
				  drawable=new BitmapDrawable(getResources(),sbm);
            	  savebm = ((BitmapDrawable)drawable).getBitmap();
                  
                  FileOutputStream out = null;

                  try {
                	 // Files go under StickerMaker/MyWallpaper in the external storage root;
                	 // mkdirs returns false when the folders already exist, and its result is not
                	 // checked.
                	 String root = Environment.getExternalStorageDirectory().toString();
                   	 File myDir = new File(root + "/StickerMaker/MyWallpaper/");
                   	 myDir.mkdirs();
                	 // Names are built from the date and time to the second (kk is the 24-hour clock).
                	 // Two saves in the same second get the same name, and the later file replaces
                	 // the earlier one.
                	 String n = DateFormat.format("ddMMyyyy-kkmmss", new Date()).toString();
					 String fname = "Image_" +(n) +".jpg";
					 File file = new File (myDir, fname);
					 out = new FileOutputStream(file);
					 
					 try {
					   // The inner finally closes the stream even when compress or flush throws,
					   // and that exception still reaches the outer catch and its toast.
					   savebm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					   out.flush();
					 } finally {
					   out.close();
					 }
					 // The scan makes the new file visible to gallery apps; its callback only
					 // logs.
					 scanFile(file.getAbsolutePath());
					 Toast.makeText(this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
					 layBg.setDrawingCacheEnabled(false);
                  } 
                  catch (Exception e){
                  e.printStackTrace();
                  Toast.makeText(this, "Image could not be saved"+ " : " +  "Please ensure you have SD card installed properly", Toast.LENGTH_SHORT).show(); 
                  }
				}
          
      } 
		else if(v == btnshare)
			{
			Uri uri = null;
               layBg.setDrawingCacheEnabled(true);
               layBg.buildDrawingCache(true);
               // Unlike Save, Share keeps the container's own width and height.
               int sWidth = layBg.getWidth();
               int sHeight = layBg.getHeight();
               sharebm = Bitmap.createBitmap(layBg.getDrawingCache());
               sharebm = Bitmap.createScaledBitmap(sharebm, sWidth, sHeight, true);
              Intent share = new Intent(Intent.ACTION_SEND);
              share.setType("image/jpeg");
              
              
              try{
            	  String root = Environment.getExternalStorageDirectory().toString();
	            // Each share writes a new file named after the current millisecond into
	            // StickerMaker/Temp, so earlier shared files stay on disk.
	            File file = new File(root + "/StickerMaker/Temp", "Image_" + System.currentTimeMillis() + ".jpeg");
	            file.getParentFile().mkdirs();
	  			
	            FileOutputStream outStream = new FileOutputStream(file);
	  
	  			try {
	  			  sharebm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
	  			} finally {
	  			  outStream.close();
	  			}
	  			
	  			uri= Uri.fromFile(file);
	  			layBg.setDrawingCacheEnabled(false);
	  			
             
              } catch(IOException e){
                     // On a write failure the method returns before the chooser opens, and the
                     // drawing cache stays enabled.
                     e.printStackTrace();
                     Toast.makeText(this, "Image could not be shared"+ " : " +  "Please ensure you have SD card installed properly", Toast.LENGTH_SHORT).show();
                     return;
              }
              
              // The receiving app gets a file Uri for the temporary JPEG.
              share.putExtra(Intent.EXTRA_STREAM, uri);
              startActivity(Intent.createChooser(share, "Share Image Via..."));
			}                
             
			}
	    
		/**
		 * Puts a rendered text sticker onto the picture area, so Save and Share include it. Called as
		 * CreateActivity.add_img and EditNewActivity.add_img.
		 */
		public static void add_img(Context context, BitmapDrawable drawable)
		{
			// Each call adds a new ImageView centred in the container, so several stickers stack
			// in the middle with the latest on top; layBg must already be set by an onCreate, or
			// addView throws a NullPointerException.
			ImageView sticker = new ImageView(context);
			sticker.setImageDrawable(drawable);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layBg.addView(sticker, params);
		}

		private void scanFile(String path) 
		{
			// Passing null for the MIME types lets the scanner infer the type from the file
			// extension.
			MediaScannerConnection.scanFile(EditActivity.this,
					new String[]{path},
					null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) 
						{
							Log.i("TAG", "Finished scanning " + path);
						}
					} );
		}
}
