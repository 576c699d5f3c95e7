/*
 * Shared, static state for the interstitial counter: the touches counted so far and the bounds
 * from which a random touch threshold is drawn.
 */
package com.ixlefen.pics.sticker.pstr;

import java.util.Random;

/**
 * Counter behind BannerAndFullAD.loadFullScreenAdByCounter: an interstitial shows after a random
 * number of grid touches from min to max.
 */
public class AdCounter
{
	static int count = 0;
	static int min = 3;
	static int max = 7;

	private static final Random random = new Random();

	/** A random int from min to max, both included. */
	public static int randInt(int min, int max)
	{
		// nextInt's bound is exclusive, so the +1 makes max reachable: min 3 and max 7 give
		// nextInt(5) + 3, from 3 to 7.
		return random.nextInt((max - min) + 1) + min;
	}
}
