package com.rp.snowrun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Asks whether to share the game on Facebook. Share opens Facebook's web share page for the link
 * in the "facebookMessage" extra and stores the "hasshared" key, read back by EpisodeSelectScreenV;
 * Not now just closes.
 */
public class ShareFB extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_dialog);

		// Must be non-null and contain "http", or the substring below throws on click.
		final String message = getIntent().getStringExtra("facebookMessage");
		findViewById(R.id.FacebookShareButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String link = message.substring(message.indexOf("http")).split("\\s")[0];
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link))));
				// This file and key must match what the episode select reads. commit() writes
				// before finish() closes the activity.
				getSharedPreferences("MTSAndroidApps2013Free", MODE_PRIVATE).edit().putBoolean("hasshared", true).commit();
				finish();
			}
		});
		findViewById(R.id.FacebookShareNotButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
