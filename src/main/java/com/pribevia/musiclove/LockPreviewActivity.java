/*
 * Reads the default shared preferences at creation: BACKGROUND picks the window drawable, NAME
 * fills the title, and each unlock tap compares the typed text with PASSWORD.
 */
package com.pribevia.musiclove;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/** Lock screen: shows the chosen background and name; the saved password closes it. */
public class LockPreviewActivity extends Activity {
	/**
	 * The index order matches the picker's image order, so a saved BACKGROUND of 2 shows back3,
	 * and a missing value gives 0, which is back1.
	 */
	int[] backgrounds = { R.drawable.back1, R.drawable.back2, R.drawable.back3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_preview);
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		getWindow().setBackgroundDrawableResource(backgrounds[sharedPrefs.getInt("BACKGROUND", 0)]);

		TextView txtLockName = (TextView) findViewById(R.id.txtLockName);
		txtLockName.setText(sharedPrefs.getString("NAME", ""));
		final EditText edtLockPass = (EditText) findViewById(R.id.edtLockPass);
		Button btnUnlock = (Button) findViewById(R.id.btnUnlock);

		btnUnlock.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// PASSWORD is read on every tap, so a value saved meanwhile is used; on a mismatch
				// a toast appears and the screen stays.
				if (edtLockPass.getText().toString().equals(sharedPrefs.getString("PASSWORD", ""))) {
					finish();
				} else {
					Toast.makeText(LockPreviewActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
