/*
 * Drives the activities, the service and broadcasts under Robolectric, then checks the intents,
 * preferences and finishing state they leave. The helpers idle the main looper so posted work
 * runs, then take the next started activity's intent, or null.
 */
package com.pribevia.musiclove;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import appcatalog.AppCatalog;

/** The jobs, through the screens, service and receiver as Android joins them. */
@RunWith(RobolectricTestRunner.class)
public class MusicLoveTest {
	static final String STORE = "https://play.google.com/store/apps/details?id=";
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * These are the same default preferences the activities read and write, so tests seed and
	 * inspect them directly.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	SettingActivity settings() {
		return Robolectric.setupActivity(SettingActivity.class);
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so each call sees only activities
	 * started since the last call.
	 */
	Intent click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	void type(Activity activity, int field, String text, int button) {
		((TextView) activity.findViewById(field)).setText(text);
		click(activity.findViewById(button));
	}

	@Test
	public void settingsShowBannerHiddenOfflineAndInterstitial() {
		ViewGroup adView = (ViewGroup) settings().findViewById(R.id.adView);
		// Runs the InterstitialAd's posted load; the next assertion expects exactly one show log
		// after it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(adView.getChildAt(0) instanceof AdView && adView.isShown());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(settings().findViewById(R.id.adView).isShown());
	}

	@Test
	public void lockToggleFlipsFlagServiceAndIcon() {
		SettingActivity activity = settings();
		// Creating settings with CHK_ENABLE unset stops the service; each toggle click then starts
		// or stops it.
		assertEquals(MyService.class, shadowOf(shadowOf(app).getNextStoppedService()).getIntentClass());
		click(activity.findViewById(R.id.relEnabled));
		assertEquals(MyService.class, shadowOf(shadowOf(app).getNextStartedService()).getIntentClass());
		assertEquals(R.drawable.chek, shadowOf(activity.imgEnable.getDrawable()).getCreatedFromResId());
		click(activity.findViewById(R.id.relEnabled));
		// The default is 1 here, so reading 0 proves a 0 was written.
		assertEquals(0, prefs.getInt("CHK_ENABLE", 1));
		assertEquals(MyService.class, shadowOf(shadowOf(app).getNextStoppedService()).getIntentClass());
	}

	@Test
	public void serviceAndBootOpenTheLockOnlyWhileEnabled() {
		MyService service = Robolectric.setupService(MyService.class);
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
		prefs.edit().putInt("CHK_ENABLE", 1).commit();
		assertEquals(LockPreviewActivity.class, shadowOf(broadcast(Intent.ACTION_SCREEN_OFF)).getIntentClass());
		assertNull(broadcast(Intent.ACTION_SCREEN_ON));
		// Screen on starts nothing but records the state in the receiver's static flag.
		assertTrue(lockScreenReeiver.wasScreenOn);
		service.onDestroy();
		// After onDestroy the receiver is unregistered, so screen off opens nothing even while the
		// lock is enabled.
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
		// Boot completion still opens the lock, so it arrives without the service's receiver.
		assertEquals(LockPreviewActivity.class, shadowOf(broadcast(Intent.ACTION_BOOT_COMPLETED)).getIntentClass());
	}

	@Test
	public void lockScreenShowsNameAndOpensOnSavedPassword() {
		prefs.edit().putString("NAME", "Ann").putString("PASSWORD", "1234").commit();
		LockPreviewActivity lock = Robolectric.setupActivity(LockPreviewActivity.class);
		assertEquals("Ann", ((TextView) lock.findViewById(R.id.txtLockName)).getText().toString());
		// A wrong password leaves the lock screen up; only the saved one finishes it.
		type(lock, R.id.edtLockPass, "0000", R.id.btnUnlock);
		assertFalse(lock.isFinishing());
		type(lock, R.id.edtLockPass, "1234", R.id.btnUnlock);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void tappedBackgroundIsSaved() {
		click(Robolectric.setupActivity(SetBackgroundsActivity.class).findViewById(R.id.imgBack3));
		// imgBack3 is third in the picker, so index 2 is stored.
		assertEquals(2, prefs.getInt("BACKGROUND", 0));
	}

	@Test
	public void nameAndPasswordAreSavedUnlessEmpty() {
		SetNameActivity activity = Robolectric.setupActivity(SetNameActivity.class);
		// An empty entry neither saves NAME nor closes the screen.
		type(activity, R.id.edtText, "", R.id.btnSave);
		assertFalse(prefs.contains("NAME") || activity.isFinishing());
		type(activity, R.id.edtText, "Ann", R.id.btnSave);
		type(Robolectric.setupActivity(SetPasswordActivity.class), R.id.edtText, "1234", R.id.btnSave);
		assertEquals("Ann1234", prefs.getString("NAME", null) + prefs.getString("PASSWORD", null));
	}

	@Test
	public void rateShareAndMoreAppsOpenTheStore() {
		SettingActivity activity = settings();
		assertEquals(STORE + app.getPackageName(), click(activity.findViewById(R.id.txtAppRate)).getDataString());
		// Share wraps its intent in a chooser, so the store link is in the text of the inner
		// intent.
		Intent share = click(activity.findViewById(R.id.txtAppShare)).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(STORE + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(zippy_util.MORE_APPS_LINK, click(activity.findViewById(R.id.txtAppMore)).getDataString());
	}

	View exitDialogView(SettingActivity activity, int id) {
		activity.onBackPressed();
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void exitDialogButtons() {
		SettingActivity activity = settings();
		click(exitDialogView(activity, R.id.cadbtnNo));
		assertFalse(ShadowDialog.getLatestDialog().isShowing() || activity.isFinishing());
		assertEquals(zippy_util.MORE_APPS_LINK, click(exitDialogView(activity, R.id.cadbtnMore)).getDataString());
		click(exitDialogView(activity, R.id.cadbtnYes));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void catalogLoadFillsAppsAndExitDialogListsThem() throws Exception {
		// The server listens on the proxy port that the JVM sends HTTP through, so requests to any
		// host reach it; the property must be set, or unboxing null fails.
		HttpServer catalog = AppCatalog.start(Integer.getInteger("http.proxyPort"));
		SettingActivity activity = settings();
		// Waits up to 200 × 50 ms = 10 s for the background load to fill apps.
		for (int i = 0; i < 200 && activity.apps == null; i++) {
			Thread.sleep(50);
		}
		ListView list = (ListView) exitDialogView(activity, R.id.listAdApp);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Sample Piano", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(STORE + "com.example.piano", click(row).getDataString());
		// An unknown path gets a 404, whose stream throws, so makeHttpRequest yields an empty
		// object.
		assertEquals(0, activity.jParser.makeHttpRequest("http://appcatalog.example/none", "GET", new ArrayList<>()).length());
		catalog.stop(0);
	}

	@Test
	public void largeScreensAreTablets() {
		assertFalse(settings().isTablet(app));
		// The default screen size is not large; the large qualifier makes isTablet true.
		RuntimeEnvironment.setQualifiers("large");
		assertTrue(settings().isTablet(app));
	}
}
