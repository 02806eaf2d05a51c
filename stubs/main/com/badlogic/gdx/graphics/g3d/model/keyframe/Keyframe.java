// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
package com.badlogic.gdx.graphics.g3d.model.keyframe;

public class Keyframe {
	/** the animated components of every vertex of the submesh, vertex after vertex */
	public final float[] vertices;

	public Keyframe(float[] vertices) {
		this.vertices = vertices;
	}
}
