// Stand-in for the legacy AdMob library's ad request (see AdView.java); it asks for nothing.
package com.google.ads;

public class AdRequest {
}
