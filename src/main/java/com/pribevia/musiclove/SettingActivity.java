/*
 * Builds the settings screen: it shows a banner and an interstitial ad, fetches a JSON list of
 * other apps in the background, and wires each settings row to its action. The lock toggle stores
 * CHK_ENABLE (1 on, 0 off) in the default shared preferences and starts or stops MyService to
 * match, and onCreate reads that flag again each time the screen is created. LoadAllApps fills the
 * apps field on a worker thread and warms the image cache with each icon. The back key opens
 * showCustomDialog, which reads that same field to fill the exit dialog's list, so the list stays
 * empty until a fetch has succeeded.
 */
package com.pribevia.musiclove;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SettingActivity extends Activity {
	TextView txtMore;
	/**
	 * Endpoint queried by LoadAllApps with a GET and no parameters; its reply is read for an int
	 * under success and an array under app_list.
	 */
	private static String url_all_apps = "http://appcatalog.example/get_zippy_app.php";
	JSONParser jParser = new JSONParser();
	/**
	 * Set only by LoadAllApps, on its worker thread, when the reply reports success 1; it stays
	 * null when offline or when the fetch does not succeed.
	 */
	JSONArray apps = null;
	ArrayList<AppData> lst = new ArrayList<AppData>();
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_ALL = "app_list";
	private Dialog m_dialog;
	ListView listApp;
	int chk = 0;
	TextView txtRate, txtShare;
	ImageView imgEnable;
	/**
	 * Shared singleton from the image loading library; onCreate initializes it before LoadAllApps
	 * is started, because the background loop calls loadImage on it.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	String SColor;
	RelativeLayout relEnabled;
	/**
	 * Default preferences holding CHK_ENABLE, the flag that lockScreenReeiver also reads to decide
	 * whether to act.
	 */
	SharedPreferences sharedPrefs;

	TextView txtBacks;
	TextView txtName;
	TextView txtPass;

	/**
	 * Loaded in onCreate and shown from its own listener as soon as its content has loaded.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		// Any exception while setting up the ads is caught here, so the rest of the screen is
		// still built.
		try {

			// Init Add
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(zippy_util.BANNER_AD_PUB_ID);

			// Get Add View
			RelativeLayout splayout = (RelativeLayout) findViewById(R.id.adView);
			// When offline, the banner container is hidden, but the ad view is still added to it
			// and asked to load.
			if (!isNetworkAvailable()) {
				splayout.setVisibility(View.GONE);
			}
			splayout.addView(adView);

			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading the banner.
			adView.loadAd(adRequest);

			// Begin loading your interstitial.
			interstitial = new InterstitialAd(SettingActivity.this);
			interstitial.setAdUnitId(zippy_util.INTERSTITIAL_AD_PUB_ID);
			interstitial.loadAd(adRequest);

			// Set the AdListener.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				public void onAdFailedToLoad(int errorCode) {

				}
			});

		} catch (Exception e) {
		}

		// The default configuration is applied here, before LoadAllApps is executed below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Without a connection no fetch starts, so apps stays null and the exit dialog shows no
		// app list.
		if (isNetworkAvailable()) {
			new LoadAllApps().execute();
		}

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		relEnabled = (RelativeLayout) findViewById(R.id.relEnabled);
		txtBacks = (TextView) findViewById(R.id.txtSetBacks);
		txtName = (TextView) findViewById(R.id.txtSetName);
		txtPass = (TextView) findViewById(R.id.txtSetPassword);

		txtRate = (TextView) findViewById(R.id.txtAppRate);
		txtShare = (TextView) findViewById(R.id.txtAppShare);
		txtMore = (TextView) findViewById(R.id.txtAppMore);

		imgEnable = (ImageView) findViewById(R.id.btnEnaOnOff);

		// Restores the toggle from the stored flag and makes the service agree with it: 1 shows
		// the checked image and starts MyService, and any other value shows the unchecked image
		// and stops it.
		if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
			imgEnable.setImageResource(R.drawable.chek);
			this.startService(new Intent(SettingActivity.this,
					MyService.class));
		} else {
			imgEnable.setImageResource(R.drawable.unchek);
			this.stopService(new Intent(SettingActivity.this, MyService.class));
		}

		relEnabled.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flips the stored flag: a current 1 becomes 0 and stops the service, and anything
				// else becomes 1 and starts it. commit writes synchronously, so the receiver sees
				// the new value on its next broadcast.
				Editor edit = sharedPrefs.edit();
				if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1) {
					SettingActivity.this.stopService(new Intent(
							SettingActivity.this, MyService.class));
					edit.putInt("CHK_ENABLE", 0);
					imgEnable.setImageResource(R.drawable.unchek);
				} else {
					SettingActivity.this.startService(new Intent(
							SettingActivity.this, MyService.class));
					edit.putInt("CHK_ENABLE", 1);
					imgEnable.setImageResource(R.drawable.chek);
				}
				edit.commit();
			}
		});

		txtBacks.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent inte = new Intent(SettingActivity.this,
						SetBackgroundsActivity.class);
				startActivity(inte);
			}
		});

		txtName.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent inte = new Intent(SettingActivity.this,
						SetNameActivity.class);
				startActivity(inte);

			}
		});

		txtPass.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent inte = new Intent(SettingActivity.this,
						SetPasswordActivity.class);
				startActivity(inte);

			}
		});

		txtRate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The store page is addressed by this app's own package name, so the link always
				// matches the installed package.
				String urlr = "https://play.google.com/store/apps/details?id="
						+ getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(urlr));
				startActivity(i);
			}
		});

		txtShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String url = "https://play.google.com/store/apps/details?id="
						+ getPackageName();
				String til = SettingActivity.this.getResources().getString(
						R.string.app_name);
				// A plain-text send intent carries the store link as its text and the app name as
				// its subject; the chooser lets the user pick the target app.
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, til);
				startActivity(Intent.createChooser(sharingIntent, "Share Via"));
			}
		});

		txtMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(zippy_util.MORE_APPS_LINK));
				startActivity(i);
			}
		});
	}

	/**
	 * Only the size bits of screenLayout are compared, so other layout flags do not affect the
	 * result; normal and small screens give false.
	 */
	public boolean isTablet(Context context) {
		// Extra-large and large screens both count as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * The back key does not close the activity directly; it opens the exit dialog, and only its
	 * Yes button calls finish.
	 */
	@Override
	public void onBackPressed() {
		showCustomDialog();
	}

	/**
	 * A new dialog is built on each call and stored in m_dialog, which is the field the shared
	 * click listener dismisses.
	 */
	public void showCustomDialog() {

		m_dialog = new Dialog(SettingActivity.this, R.style.Dialog_No_Border);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View m_view = LayoutInflater.from(SettingActivity.this).inflate(
				R.layout.close_dialog, null);
		listApp = (ListView) m_view.findViewById(R.id.listAdApp);
		// If the background fetch has not set apps yet, the list gets no adapter and shows empty.
		if (apps != null) {
			listApp.setAdapter(new ListAdapterApp(SettingActivity.this, apps));
		}
		Button m_btnOk = (Button) m_view.findViewById(R.id.cadbtnYes);
		Button m_btnCancel = (Button) m_view.findViewById(R.id.cadbtnNo);
		Button m_btnMore = (Button) m_view.findViewById(R.id.cadbtnMore);

		View.OnClickListener m_clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View p_v) {
				// One listener serves all three buttons and tells them apart by view id: Yes
				// dismisses and finishes, No only dismisses, and More dismisses and opens the
				// more-apps link.
				switch (p_v.getId()) {
				case R.id.cadbtnYes:
					m_dialog.dismiss();
					SettingActivity.this.finish();
					break;
				case R.id.cadbtnNo:
					m_dialog.dismiss();
					break;
				case R.id.cadbtnMore:
					m_dialog.dismiss();

					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(zippy_util.MORE_APPS_LINK));
					startActivity(i);
					break;
				}

			}
		};
		m_btnOk.setOnClickListener(m_clickListener);
		m_btnCancel.setOnClickListener(m_clickListener);
		m_btnMore.setOnClickListener(m_clickListener);

		m_dialog.setContentView(m_view);
		m_dialog.show();

	}

	/**
	 * Fetches the app list on a worker thread. Its result string is always null; only the apps
	 * field carries data out.
	 */
	class LoadAllApps extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The network call blocks, which is why it runs in doInBackground rather than on the
			// UI thread.
			JSONObject json = jParser.makeHttpRequest(url_all_apps, "GET",
					params);
			Log.d("All Albums: ", json.toString());
			try {
				int success = json.getInt(TAG_SUCCESS);
				// Only a success value of 1 stores the array; any other value leaves apps
				// unchanged.
				if (success == 1) {
					apps = json.getJSONArray(TAG_ALL);
					// Preload the app icons into the image cache
					for (int i = 0; i < apps.length(); i++) {
						JSONObject c = apps.getJSONObject(i);
						imageLoader.loadImage(c.getString("icon_url"),
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
									}
								});
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			SettingActivity.this.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}

	}

	/**
	 * Returns true only when an active network exists and reports connected; with no active
	 * network the info is null, so the result is false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
