// Stand-in for the host: libGDX's native library loader. There is no libgdx.so for this machine,
// and the shadows beside this file do the natives' work in Java, so there is nothing to load.
package com.rp.snowrun.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.GdxNativesLoader")
public class ShadowGdxNativesLoader {
	@Implementation
	public static void load() {
	}
}
