/*
 * Checks the two sharing pages and the ad banner from outside. Each test starts the game, reaches
 * a page by a tap or a direct call, clicks its buttons, and reads the intents Robolectric records
 * instead of launching them. An intent for one of the game's own activities is turned into that
 * activity with buildActivity, so the test can go on clicking inside it. Pages outside the app are
 * checked only by the URL of the intent that would open them.
 */
package com.rp.snowrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** ShareFB as the main menu's share corner starts it. */
	ShareFB shareFromTheMainMenu(Device device) {
		// On the 320x480 surface, with y counted from the top, this is the bottom-left corner. The
		// caller must first run 260 frames (130 for each logo screen) so the main menu is showing.
		device.tap(30, 455);
		// The tap only queues the ShareFB intent; nothing starts it, so the activity is built from
		// that intent by hand.
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		return Robolectric.buildActivity(ShareFB.class, intent).setup().get();
	}

	@Test
	public void shareOpensFacebooksSharePageForTheLinkAndRecordsTheShare() {
		Device device = Device.start().frames(260);
		ShareFB share = shareFromTheMainMenu(device);
		assertEquals(View.VISIBLE, share.findViewById(R.id.FacebookShareNotButton).getVisibility());
		share.findViewById(R.id.FacebookShareButton).performClick();
		Intent view = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// getQueryParameter decodes the u parameter, so this compares against the plain store
		// link.
		assertEquals("https://play.google.com/store/apps/details?id=com.rp.snowrun", view.getData().getQueryParameter("u"));
		assertTrue(view.getDataString().startsWith("https://www.facebook.com/sharer/"));
		assertTrue(device.activity.getBoolean("hasshared"));
		assertTrue(share.isFinishing());
	}

	@Test
	public void notNowStartsNothingAndStoresNothing() {
		Device device = Device.start().frames(260);
		ShareFB share = shareFromTheMainMenu(device);
		share.findViewById(R.id.FacebookShareNotButton).performClick();
		// null means no intent was queued at all.
		assertNull(shadowOf(share).getNextStartedActivity());
		assertFalse(device.activity.getBoolean("hasshared"));
		assertTrue(share.isFinishing());
	}

	@Test
	public void tweetOpensTwittersTweetPageWithTheStoreLink() {
		Device device = Device.start();
		// Called directly, so the 260 frames needed to reach the menu are skipped.
		device.activity.shareTW();
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		ShareTW tweet = Robolectric.buildActivity(ShareTW.class, intent).setup().get();
		tweet.findViewById(R.id.tweet_button).performClick();
		Uri page = shadowOf(tweet).getNextStartedActivity().getData();
		assertTrue(page.toString().startsWith("https://twitter.com/intent/tweet"));
		assertTrue(page.getQueryParameter("text").contains("id=com.rp.snowrun"));
		assertTrue(tweet.isFinishing());
	}

	@Test
	public void theBannerShowsAndHides() {
		Device device = Device.start();
		assertEquals(View.INVISIBLE, device.activity.adView.getVisibility());
		device.activity.showAdds();
		assertEquals(View.VISIBLE, device.activity.adView.getVisibility());
		// showAdds both shows and enables the banner, and hideAdds undoes both.
		assertTrue(device.activity.adView.isEnabled());
		device.activity.hideAdds();
		assertEquals(View.INVISIBLE, device.activity.adView.getVisibility());
		assertFalse(device.activity.adView.isEnabled());
	}
}
