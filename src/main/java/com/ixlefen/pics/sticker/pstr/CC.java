package com.ixlefen.pics.sticker.pstr;

import java.util.Random;

/**
 * Counter behind BannerAndFullAD.loadFullScreenAdByCounter: an interstitial shows after a random
 * number of grid touches from minBig to maxBig.
 */
public class CC
{
	static int startAd = 0;
	static int minBig = 3;
	static int maxBig = 7;

	private static final Random random = new Random();

	/** A random int from min to max, both included. */
	public static int randInt(int min, int max)
	{
		return random.nextInt((max - min) + 1) + min;
	}
}
