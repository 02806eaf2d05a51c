// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
package com.badlogic.gdx.graphics.g3d.materials;

public class Material {
	public final String name;
	public final TextureAttribute[] attributes;

	public Material(String name, TextureAttribute... attributes) {
		this.name = name;
		this.attributes = attributes;
	}

	/** Binds each texture attribute's texture to its unit. */
	public void bind() {
		for (TextureAttribute attribute : attributes)
			attribute.texture.bind(attribute.unit);
	}
}
