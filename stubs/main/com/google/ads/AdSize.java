// Stand-in for the legacy AdMob library's banner size (see AdView.java).
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
