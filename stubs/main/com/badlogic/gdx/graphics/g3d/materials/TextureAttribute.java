// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
package com.badlogic.gdx.graphics.g3d.materials;

import com.badlogic.gdx.graphics.Texture;

public class TextureAttribute {
	public final Texture texture;
	public final int unit;
	public final String name;

	public TextureAttribute(Texture texture, int unit, String name) {
		this.texture = texture;
		this.unit = unit;
		this.name = name;
	}
}
