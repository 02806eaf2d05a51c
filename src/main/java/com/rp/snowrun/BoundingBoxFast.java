/*
 * Builds an axis-aligned box around a mesh from the first three floats of each vertex in its
 * vertex buffer, using the vertex size in floats (bytes divided by 4) as the stride. Strides of 8,
 * 10 and 3 are handled; any other size leaves the box at the origin.
 */
package com.rp.snowrun;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.nio.FloatBuffer;

// Fast bounding box calculation from vertices, taking in the vertex position directly from the mesh

public class BoundingBoxFast {

	public static BoundingBox calculate(Mesh from)
	{
		
		
		BoundingBox ret = new BoundingBox();
		
		// read all location vertices from mesh
		FloatBuffer verts = from.getVerticesBuffer();
		
		// Extremes start at zero rather than at the first vertex, so the result always includes
		// the origin: vertices spanning x 2 to 5 give a box from 0 to 5.
		float minx = 0;
		float maxx = 0;
		float miny = 0;
		float maxy = 0;
		float minz = 0;
		float maxz = 0;
		
		// could be 8 or 10
		if (from.getVertexSize()/4 == 8)
		{
		   
			// Absolute get(i) reads leave the buffer position untouched; with a 32-byte vertex, i
			// steps 0, 8, 16 and reads the position at i to i+2.
			for (int i = 0; i < from.getNumVertices()*8; i+=8)
			{
				float x = verts.get(i);
				float y = verts.get(i+1);
				float z = verts.get(i+2);
				
				if (x > maxx) maxx = x; else if (x < minx) minx = x;
				if (y > maxy) maxy = y; else if (y < miny) miny = y;
				if (z > maxz) maxz = z; else if (z < minz) minz = z;
			}
		}
		else
			if (from.getVertexSize()/4 == 10)
			{
				
				

				for (int i = 0; i < from.getNumVertices()*10; i+=10)
				{
					
					
					
					
					float x = verts.get(i);
					float y = verts.get(i+1);
					float z = verts.get(i+2);
					
					if (x > maxx) maxx = x;
					if (x < minx) minx = x;
					
					if (y > maxy) maxy = y; 
					if (y < miny) miny = y;
					
					if (z > maxz) maxz = z; 
					if (z < minz) minz = z;
				
				}
				
			}
			else // only vertex buffer
					if (from.getVertexSize()/4 == 3)
					{
						for (int i = 0; i < from.getNumVertices()*3; i+=3)
						{
							float x = verts.get(i);
							float y = verts.get(i+1);
							float z = verts.get(i+2);
							
							if (x > maxx) maxx = x; else if (x < minx) minx = x;
							if (y > maxy) maxy = y; else if (y < miny) miny = y;
							if (z > maxz) maxz = z; else if (z < minz) minz = z;
						}
					}
						
		ret.set(new Vector3(minx,miny,minz),new Vector3(maxx,maxy,maxz));
		
		return ret;
	}
	
}
