package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import com.github.quickhull3d.Point3d;
import com.github.quickhull3d.QuickHull3D;

/**
 * Builds a convex hull from the vertex positions of a mesh.
 */
public class Hull {
	

	QuickHull3D hull = new QuickHull3D();
	
	public int[][] HullIndices;
	
	public Point3d HullVerts[];
	
	private FloatBuffer Verts;
	
	private ShortBuffer Indices;
	
	Point3d[] points;
	
	Mesh debugmesh = null;
	
	short[] indx;
	
	/**
	 * Reads the mesh's own vertex and index buffers in place, so their positions are moved by this
	 * call.
	 */
	void buildHullFromMesh(Mesh m, int stride){	
		Verts = m.getVerticesBuffer();
		Indices = m.getIndicesBuffer();
		
		Verts.rewind();
		Indices.rewind();
		
		// vertices are 8 floats each: position, normal, texture coordinate
		points = new Point3d[Verts.limit() / 8 / stride];
		
		Gdx.app.log("MTSLOG", "VERTSIZE = " + Verts.limit()/8/stride) ;
		Gdx.app.log("MTSLOG", "VERTSIZE = " + (Verts.limit()/8));
		
		// Every stride-th vertex is read; with stride 2 and 800 floats, 50 points come from
		// vertices 0, 2, 4 and on.
		for(int a = 0; a < Verts.limit() / 8 / stride; a++){
		
			points[a] = new Point3d();
				Verts.position(a * 8 * stride);
		
				points[a].x = Verts.get();
				points[a].y = Verts.get();
				points[a].z = Verts.get();
				Verts.get();
				Verts.get();
				Verts.get();
				Verts.get();
				Verts.get();
		}
		
		hull.build(points);
		hull.triangulate();
		
		HullVerts= hull.getVertices();
		HullIndices = hull.getFaces();
		
		// With 12 hull vertices this makes 4 entries, and the loop below fills entries 0 to 3.
		indx = new short[HullVerts.length/3];
		
		for(short b = 0; b <= HullVerts.length - 3; b += 3){
				indx[b/3] = b;
		}
	
	}
	
	void debugRenderHull(GL10 gl, Matrix4 m){
		
	}
	
	
}
