/*
 * Attaches one click listener per image, each storing its own index; LockPreviewActivity reads
 * that index to pick its drawable.
 */
package com.pribevia.musiclove;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

/** Background picker: tapping one of the backgrounds saves its index for the lock screen. */
public class SetBackgroundsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_backgrounds);
		int[] ids = { R.id.imgBack1, R.id.imgBack2, R.id.imgBack3 };
		for (int i = 0; i < ids.length; i++) {
			// The listener needs a final copy for each pass, because the loop variable keeps
			// changing; the listener on imgBack3 stores 2.
			final int index = i;
			ImageView imgBack = (ImageView) findViewById(ids[i]);
			imgBack.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// commit writes synchronously, so the value is stored before finish.
					PreferenceManager.getDefaultSharedPreferences(SetBackgroundsActivity.this).edit()
							.putInt("BACKGROUND", index).commit();
					finish();
				}
			});
		}
	}
}
