// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
package com.badlogic.gdx.graphics.g3d.model.keyframe;

import com.badlogic.gdx.graphics.Mesh;

public class KeyframedSubMesh {
	public final Mesh mesh;
	/** how many leading floats of each vertex the keyframes animate */
	public final int animatedComponents;

	public KeyframedSubMesh(Mesh mesh, int animatedComponents) {
		this.mesh = mesh;
		this.animatedComponents = animatedComponents;
	}
}
