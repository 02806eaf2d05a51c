package com.rp.snowrun;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.util.ArrayList;

import com.github.quickhull3d.Vector3d;

/**
 * One grid cell of a CollisionCloud: an axis-aligned box given by center and half extents, plus
 * the mesh points found in it.
 */
class Cloud {
	
	Vector3 center;
	float max_x;
	float max_y;
	float max_z;
	
	float half_x,half_y,half_z;
	
	ArrayList<Vector3> Vertices = new ArrayList<Vector3>();
	short [] indices; // indices per vertex
	
	boolean is_empty;
	
	/**
	 * Points on a cell face count as inside, so a point between two cells belongs to both.
	 */
	boolean isPointInside(Vector3d point, Cloud what)
	{
		  
		Vector3 min=  new Vector3(what.center.x - what.half_x, what.center.y - what.half_y,  what.center.z - what.half_z);
		Vector3 max = new Vector3(what.center.x + what.half_x, what.center.y + what.half_y,  what.center.z + what.half_z);

		
	    if(point.x >= min.x && point.x <= max.x &&
	       point.y >= min.y && point.y <= max.y &&
	       point.z >= min.z && point.z <= max.z)
	        return true;
	     else
	         return false;
	}
	
	/**
	 * The BoundingBox variant counts boundary points as inside, as the Vector3d overload does.
	 */
	boolean isPointInside(float x, float y, float z, Cloud what)
	{
		BoundingBox nb = new BoundingBox();
		nb.set(new Vector3(what.center.x - what.half_x, what.center.y - what.half_y,  what.center.z - what.half_z),
				
				new Vector3(what.center.x + what.half_x, what.center.y + what.half_y,  what.center.z + what.half_z)
				);
		return nb.contains(new Vector3(x,y,z));
		
	}
	
	void generate(Mesh from)
	{
		// vertices are fetched but not yet organized inside the cloud
		from.getVerticesBuffer();
		
	}

	
	
	
	
}
