package com.rp.snowrun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Offers a tweet about the game: the button opens Twitter's web tweet page with the store link,
 * then closes.
 */
public class ShareTW extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_dialog);

		findViewById(R.id.tweet_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store page is the whole tweet text.
				String text = "https://play.google.com/store/apps/details?id=com.rp.snowrun";
				// Encoded so the link's ? and = stay inside the text parameter.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))));
				finish();
			}
		});
	}
}
