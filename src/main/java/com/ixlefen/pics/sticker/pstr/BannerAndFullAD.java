/*
 * Loads AdMob ads: a smart banner placed inside a given frame, and interstitials that show
 * themselves once loaded. The three static fields hold only the latest banner, its handler and the
 * latest interstitial, so each load replaces the previous reference. Interstitials are requested
 * either on every call or only when the shared AdCounter lets a call through.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BannerAndFullAD
{
	static AdView adView;
	static Handler bannerHandler;
	static InterstitialAd interstitialAd;
	
	public static void LoadBannerAd(final FrameLayout frame, Context context){
	
		// The frame becomes visible only when a message whose what is 121 reaches this handler,
		// which is passed to the banner's listener below; returning false lets Handler's own
		// handleMessage run too.
		bannerHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 121) {
					frame.setVisibility(View.VISIBLE);
					}
				return false;
			}
		});
		
		adView = new AdView(context);
		adView.setAdUnitId(context.getResources().getString(R.string.admob_banner));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(context,bannerHandler));
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		frame.addView(adView, adParams);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("admob called");	
	}
	
	public static boolean isNetworkAvailable(Context anyContext)
	{
	    // No active network gives null, so the result is true only for an active network that
	    // reports itself connected.
	    ConnectivityManager cm = (ConnectivityManager) anyContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo ni = cm.getActiveNetworkInfo(); 
	    if (ni != null && ni.isConnected())  
	        {return true;}
	    else
	    	{return false;}
	}
	
	public static void loadFullScreenAd(Context context)
	{
		// A new interstitial is built on every call; the listener shows it from onAdLoaded, and
		// failures reach only the empty base handler.
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new FullAdListener(context) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}
	
	public static void loadFullScreenAdByCounter(Context context)
	{
		AdCounter.count++;
		// After incrementing, the counter fires when it reaches max or equals the value
		// AdCounter.randInt returns on this call. Either way the counter restarts from 0.
		if (AdCounter.count == AdCounter.max || AdCounter.count == AdCounter.randInt(AdCounter.min, AdCounter.max)) {
			// For instance, with max 5, a count of 4 becomes 5 and matches max, so it resets and
			// an ad is requested; below max a request happens only if the random draw equals the
			// count.
			AdCounter.count = 0;
			
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new FullAdListener(context) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (interstitialAd.isLoaded())
					{
						interstitialAd.show();
					}
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
	}
}
