// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
package com.badlogic.gdx.graphics.g3d.model.keyframe;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g3d.materials.Material;
import com.badlogic.gdx.math.collision.BoundingBox;

public class KeyframedModel {
	public final KeyframedSubMesh[] subMeshes;
	final KeyframedAnimation[] animations;
	Material material;

	public KeyframedModel(KeyframedSubMesh[] subMeshes, KeyframedAnimation[] animations) {
		this.subMeshes = subMeshes;
		this.animations = animations;
	}

	public KeyframedSubMesh[] getSubMeshes() {
		return subMeshes;
	}

	public KeyframedAnimation[] getAnimations() {
		return animations;
	}

	/** The animation with that name, or null. */
	public KeyframedAnimation getAnimation(String name) {
		for (KeyframedAnimation animation : animations)
			if (animation.name.equals(name)) return animation;
		return null;
	}

	/** Sets bbox to the bounds of every submesh's vertices as they stand. */
	public void getBoundingBox(BoundingBox bbox) {
		bbox.inf();
		for (KeyframedSubMesh subMesh : subMeshes)
			bbox.ext(subMesh.mesh.calculateBoundingBox());
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	/** Binds the material's texture, if any, and draws each submesh as triangles. */
	public void render() {
		if (material != null) material.bind();
		for (KeyframedSubMesh subMesh : subMeshes)
			subMesh.mesh.render(GL10.GL_TRIANGLES);
	}
}
