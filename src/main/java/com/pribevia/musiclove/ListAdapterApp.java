/*
 * Reads everything from the JSONArray it is given, so the list follows that array's length and
 * objects. Rows use the platform's activity_list_item layout, filling text1 with app_name and the
 * icon with the image the shared ImageLoader loads from icon_url.
 */
package com.pribevia.musiclove;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/** Rows of the exit dialog's app list: each app's icon and name; a tap opens its store page. */
public class ListAdapterApp extends BaseAdapter {
	Context context;
	JSONArray apps;

	public ListAdapterApp(Context context, JSONArray apps) {
		this.context = context;
		this.apps = apps;
	}

	public int getCount() {
		return apps.length();
	}

	public Object getItem(int position) {
		return apps.optJSONObject(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a view is inflated only when none is passed in, and everything
		// below is set again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.activity_list_item, parent, false);
		}
		final JSONObject app = (JSONObject) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(app.optString("app_name"));
		ImageLoader.getInstance().displayImage(app.optString("icon_url"),
				(ImageView) convertView.findViewById(android.R.id.icon));

		// The listener is replaced on every bind, so a recycled row opens the app it now shows; a
		// package_name of com.example.piano gives ...details?id=com.example.piano.
		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://play.google.com/store/apps/details?id="
						+ app.optString("package_name")));
				context.startActivity(i);
			}
		});
		return convertView;
	}
}
