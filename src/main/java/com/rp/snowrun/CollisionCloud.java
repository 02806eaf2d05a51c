package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import java.nio.FloatBuffer;

import com.github.quickhull3d.Vector3d;

// this acts as a 3D grid for efficient collision resolution
// this (for the moment) creates boxes and tests input vertices depending on precision

public class CollisionCloud {
	
	Cloud [][][] cloud; // cloud division in space
	int precision; // precision in x,y,z axis
	
	ImmediateModeRenderer10 IM = new ImmediateModeRenderer10();
	
	
	/**
	 * Returns true for any box.
	 */
	boolean detectCollision(BoundingBox with)
	{
		
		
		return true;
	}
	
	/**
	 * Splits the mesh's bounding box into precision^3 equal cells and stores in each cell the
	 * vertex positions it holds.
	 */
	void generateCloud(Mesh from, int precision)
	{
		BoundingBox nb = new BoundingBox();
	
		BoundingBox totalbb = from.calculateBoundingBox();
		
		// init all entities with new
		cloud = new Cloud[precision][precision][precision];
		// Cell size on each axis; e.g. a 10-unit width with precision 4 gives 2.5 per cell.
		float element_max_x = Math.abs(totalbb.getDimensions().x / (precision));
		float element_max_y = Math.abs(totalbb.getDimensions().y / (precision));
		float element_max_z = Math.abs(totalbb.getDimensions().z / (precision));
		
		// center of the first cell
		float element_center_x = totalbb.getCenter().x - (precision-1)*(element_max_x/2);
		float element_center_y = totalbb.getCenter().y - (precision-1)*(element_max_y/2);
		float element_center_z = totalbb.getCenter().z - (precision-1)*(element_max_z/2);

				
		float curr_center_x = element_center_x;
		float curr_center_y = element_center_y;
		float curr_center_z = element_center_z;
		
		Gdx.app.log("MTSLOG", "Subdividing Bounding Volumes....");
		
		for (int x = 0; x < precision; x++)
		{
			for (int y = 0; y < precision; y++)
			{
				for (int z = 0; z < precision; z++)
				{
					cloud[x][y][z] = new Cloud();
					cloud[x][y][z].center = new Vector3();
					cloud[x][y][z].max_x = element_max_x;
					cloud[x][y][z].max_y = element_max_y;
					cloud[x][y][z].max_z = element_max_z;
					
					cloud[x][y][z].half_x = element_max_x/2;
					cloud[x][y][z].half_y = element_max_y/2;
					cloud[x][y][z].half_z = element_max_z/2;
					
					
					cloud[x][y][z].center.x = curr_center_x;
					cloud[x][y][z].center.y = curr_center_y;
					cloud[x][y][z].center.z = curr_center_z;
					curr_center_z += element_max_z;
				}
				curr_center_y += element_max_y;
				// The z center goes back to the start for each new row, and both y and z for each
				// new x slab.
				curr_center_z = element_center_z;// reset
			}
				
				
			
		curr_center_x += element_max_x;
		curr_center_y = element_center_y;// reset
		curr_center_z = element_center_z;// reset
		}
		
		// go through all vertices and find out how many are in each cloud
		
		FloatBuffer verts = from.getVerticesBuffer();
		
		for (int x = 0; x < cloud.length; x++)
			for (int y = 0; y < cloud[x].length; y++)
				for (int z = 0; z < cloud[x][y].length; z++)
				{
					// The vertex buffer is rewound for each cell because every cell scans all
					// vertices from the start.
					verts.rewind();
					
					cloud[x][y][z].is_empty = true;
					
					// for each point test if it lies inside this cloud
					
						for (int i = 0; i < verts.limit() / 8; i++)
						{
							Vector3d point = new Vector3d();
							point.x = verts.get(); point.y = verts.get(); point.z = verts.get();
							verts.get(); verts.get(); verts.get(); // get normal and uvs
							verts.get(); verts.get();// get normal and uvs
					
						if (cloud[x][y][z].isPointInside(point, cloud[x][y][z]))
						{
							cloud[x][y][z].is_empty = false; // at least one point lies inside
							Vector3 p = new Vector3((float)point.x,(float)point.y,(float)point.z);
							cloud[x][y][z].Vertices.add(p);
						}
					}
						
					if (cloud[x][y][z].is_empty == false)
					{
						
						// pad so the vertex count divides evenly by 3
						while(cloud[x][y][z].Vertices.size() % 3 != 0)
						{
							// Pads with copies of the first point until the count is a multiple of
							// 3, e.g. 7 points become 9.
							cloud[x][y][z].Vertices.add(cloud[x][y][z].Vertices.get(0));
						}
					}
				}
		Gdx.app.log("MTSLOG", "(DONE) Subdividing Bounding Volumes....");
	}
	
	private void glQuad(Vector3 topleft, Vector3 bottomright)
	{
		IM.vertex(topleft.x,topleft.y,topleft.z);
		IM.vertex(bottomright.x,topleft.y,topleft.z);
		IM.vertex(bottomright.x,bottomright.y,topleft.z);
		IM.vertex(bottomright.x,bottomright.y,topleft.z);
		IM.vertex(topleft.x,bottomright.y,topleft.z);
		IM.vertex(topleft.x,topleft.y,topleft.z);
	}
	
	
	void debugRender(GL10 gl)
	{
		gl.glLineWidth(1.0f);
		gl.glColor4f(0.0f,1.0f,0.0f,1.0f);
		
		for (int x = 0; x < cloud.length; x++)
			for (int y = 0; y < cloud[0].length; y++)
			for (int z = 0; z < cloud[0][0].length; z++){
				
				// 6913 and 6914 are GL's line and fill modes, which GL10 does not name; in line mode
				// only the cell outlines are drawn.
				gl.glPolygonMode(GL10.GL_FRONT_AND_BACK, 6913); // front and back faces as wireframe
				IM.begin(GL10.GL_TRIANGLES);
				// Draws only each cell's near and far z faces, which is enough to show the grid.
				glQuad(new Vector3(cloud[x][y][z].center.x - cloud[x][y][z].half_x,cloud[x][y][z].center.y - cloud[x][y][z].half_y,cloud[x][y][z].center.z -cloud[x][y][z].half_z),
						new Vector3(cloud[x][y][z].center.x + cloud[x][y][z].half_x,cloud[x][y][z].center.y + cloud[x][y][z].half_y,cloud[x][y][z].center.z -cloud[x][y][z].half_z));
				glQuad(new Vector3(cloud[x][y][z].center.x - cloud[x][y][z].half_x,cloud[x][y][z].center.y - cloud[x][y][z].half_y,cloud[x][y][z].center.z + cloud[x][y][z].half_z),
						new Vector3(cloud[x][y][z].center.x + cloud[x][y][z].half_x,cloud[x][y][z].center.y + cloud[x][y][z].half_y,cloud[x][y][z].center.z + cloud[x][y][z].half_z));

				IM.end();
				gl.glPolygonMode(GL10.GL_FRONT_AND_BACK, 6914); // back to filled polygons
				
			}
		
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
	}
	
	
	
}
