/*
 * Reads the field when Save is tapped, stores it under key in the default preferences and closes.
 * The key and the field are instance fields, so a subclass can change them.
 */
package com.pribevia.musiclove;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/** Name screen: saves the typed text under its key; SetPasswordActivity reuses it. */
public class SetNameActivity extends Activity {
	String key = "NAME";
	EditText edtText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_text);
		edtText = (EditText) findViewById(R.id.edtText);
		Button btnSave = (Button) findViewById(R.id.btnSave);

		btnSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String text = edtText.getText().toString();
				// Empty input stores nothing and keeps the screen open, so any earlier value
				// stays.
				if (text.length() == 0) {
					Toast.makeText(SetNameActivity.this, "Type something first", Toast.LENGTH_SHORT).show();
					return;
				}
				PreferenceManager.getDefaultSharedPreferences(SetNameActivity.this).edit()
						.putString(key, text).commit();
				finish();
			}
		});
	}
}
