// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
package com.badlogic.gdx.graphics.g3d;

public class ModelLoaderHints {
	/** whether texture coordinates are flipped vertically (v becomes 1 - v) */
	public final boolean flipV;

	public ModelLoaderHints(boolean flipV) {
		this.flipV = flipV;
	}
}
