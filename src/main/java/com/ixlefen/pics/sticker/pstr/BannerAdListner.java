/*
 * Turns the banner's load callback into a handler message, so the ad bar is shown by whoever
 * handles message 121 on the handler's looper, not from this callback.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener of BannerAndFullAD.LoadBannerAd: once the banner has loaded, message 121 makes
 * the handler show the ad bar.
 */
public class BannerAdListner extends AdListener
{
	private Handler handler;

	public BannerAdListner(Context context, Handler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onAdLoaded()
	{
		// Until this message is handled the bar stays hidden.
		handler.sendEmptyMessage(121);
	}
}
