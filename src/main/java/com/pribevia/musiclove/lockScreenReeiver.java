/*
 * Reacts to screen-off and boot broadcasts by opening LockPreviewActivity, and does so only while
 * the CHK_ENABLE preference written by SettingActivity equals 1.
 */
package com.pribevia.musiclove;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class lockScreenReeiver extends BroadcastReceiver {

	/**
	 * Static, so the last screen state is shared across receiver instances in the process: false
	 * after screen off, true after screen on.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				wasScreenOn = false;
				Intent intent1 = new Intent(context,
						LockPreviewActivity.class);
				// NEW_TASK lets the activity start from a receiver context, which has no task of
				// its own; CLEAR_TOP brings back an existing LockPreviewActivity instead of
				// stacking another on top of it.
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);

			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				wasScreenOn = true;
				Intent intent1 = new Intent(context,
						LockPreviewActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
				Intent intent1 = new Intent(context, LockPreviewActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}
		}

	}
}
