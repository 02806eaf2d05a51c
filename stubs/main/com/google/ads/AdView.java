// Stand-in for the legacy AdMob library's banner view, which no registry serves. Ads are not
// rebuilt here: it is a plain, empty View, so layout, visibility and enabled calls work; loadAd
// shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * Size and ad unit id are ignored here, unlike AdMob's AdView, which sizes the banner and
	 * requests ads with them.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
