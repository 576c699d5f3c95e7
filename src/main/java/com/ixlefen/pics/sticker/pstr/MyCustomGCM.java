/*
 * Saves the app's code and name to the private preferences file that MarshmallowPermission reads
 * before its push registration.
 */
package com.ixlefen.pics.sticker.pstr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's code and name in the app's preferences, for MarshmallowPermission's push
 * registration.
 */
public class MyCustomGCM
{
	static final String PREFS = "gcm";
	static final String APP_CODE = "app_code";
	static final String APP_NAME = "app_name";

	public static void myGCM(Context context, String code, String name)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(APP_CODE, code);
		editor.putString(APP_NAME, name);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a read right after already sees the values.
		editor.apply();
	}
}
