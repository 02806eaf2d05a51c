/*
 * Holds the data for one generated ground part: up to 100 ground meshes and 256 props in fixed
 * arrays, along with per-mesh vertex, centre and bounds arrays, textures and overall bounds. It
 * has no methods.
 */
package com.rp.snowrun;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.nio.FloatBuffer;

class DynaGenPart {
	String name;
	int prop_count;
	BoundingBox metrics;
	Mesh Ground[] = new Mesh[100];
	public int[] GroundVertCount;
	public FloatBuffer[] GroundVerts;
	
	Vector3 GroundCenters[];
	Vector3 GroundHalfDims[];
	BoundingBox GroundAABB[];
	int GroundPartCount = 0;
	public int GroundPartOffset = 0;
	float AxisOffset;
	BoundingBox TotalBounds;
	Vector3 TotalDims;
	Texture GroundTexture;
	Texture GroundMTTexture;
	Prop Props[] = new Prop[256];
}
