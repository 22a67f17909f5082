/*
 * Reuses the name screen's layout and save logic, changing only the key and masking the field.
 */
package com.pribevia.musiclove;

import android.os.Bundle;
import android.text.InputType;

/** Password screen: the name screen with a masked field, saving under PASSWORD. */
public class SetPasswordActivity extends SetNameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		key = "PASSWORD";
		super.onCreate(savedInstanceState);
		// edtText exists only after super.onCreate.
		edtText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
