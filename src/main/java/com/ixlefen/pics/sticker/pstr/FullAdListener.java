/*
 * An AdMob AdListener with every callback left empty, so subclasses such as those in
 * BannerAndFullAD override only the events they need.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class FullAdListener extends AdListener {

	private Context mContext;

	public FullAdListener(Context context) {
		mContext = context;
	}
	
	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLeftApplication()
	{
	}
}
