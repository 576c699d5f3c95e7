/*
 * Runtime permission checks for Splash, plus the push registration that waits on READ_PHONE_STATE.
 * Each check asks only for what is missing and returns at once; the user's answer comes later
 * through the activity's callback under the request code. So the registration post only happens on
 * a later call made after the grant. The post runs on its own thread and sends the app code saved
 * by MyCustomGCM with the given name and the device's ANDROID_ID.
 */
package com.ixlefen.pics.sticker.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions that Splash asks for on every resume, and the push registration that needs
 * the phone-state permission.
 */
public class MarshmallowPermission
{
	/**
	 * Distinct request codes let the activity's permission callback tell the three requests apart.
	 */
	static final int PHONE_STATE_REQUEST = 101;
	static final int EXTERNAL_STORAGE_REQUEST = 102;
	static final int CAMERA_REQUEST = 103;

	/**
	 * Asks for READ_PHONE_STATE when it is not granted. Once it is, posts the app code kept by
	 * MyCustomGCM.myGCM, the name and the device's ANDROID_ID to url, off the main thread.
	 */
	public static void readPhoneStatePermission(Activity activity, final String url, final String name)
	{
		if (!granted(activity, android.Manifest.permission.READ_PHONE_STATE)) {
			ActivityCompat.requestPermissions(activity,
					new String[]{android.Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_REQUEST);
			// Nothing is sent on this call even if the user grants at once; the next call after
			// the grant sends it.
			return;
		}
		// Read on the calling thread before the thread starts, so only final copies cross into it.
		final String code = activity.getSharedPreferences(MyCustomGCM.PREFS, Context.MODE_PRIVATE)
				.getString(MyCustomGCM.APP_CODE, "");
		final String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Network I/O on Android's main thread throws NetworkOnMainThreadException, hence a
		// separate thread; the caller is not told whether the post worked.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("app_code", code));
				params.add(new BasicNameValuePair("app_name", name));
				params.add(new BasicNameValuePair("android_id", androidId));
				try {
					new JSONParser().makeHttpRequest(url, "POST", params);
				} catch (Exception e) {
					Log.e("MarshmallowPermission", "push registration failed", e);
				}
			}
		}).start();
	}

	public static void readExternalStoragePermission(Activity activity, Context context)
	{
		// Both are asked for together when either one is missing.
		if (!granted(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
				|| !granted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ActivityCompat.requestPermissions(activity, new String[]{
					android.Manifest.permission.READ_EXTERNAL_STORAGE,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQUEST);
		}
	}

	public static void cameraPermission(Activity activity, Context context)
	{
		if (!granted(context, android.Manifest.permission.CAMERA)) {
			ActivityCompat.requestPermissions(activity,
					new String[]{android.Manifest.permission.CAMERA}, CAMERA_REQUEST);
		}
	}

	/**
	 * True only for PERMISSION_GRANTED; a denied or never-asked permission gives false.
	 */
	private static boolean granted(Context context, String permission)
	{
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
