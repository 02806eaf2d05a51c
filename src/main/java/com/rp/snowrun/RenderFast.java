package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;

import java.nio.ShortBuffer;

public final class RenderFast {

	//class caches some variables locally so method calls can be minimized
	static GL10 gl;
	static ShortBuffer buffer;
	static int oldPosition, oldLimit;
	static int count;
	
	/** renders a given mesh from its bound index buffer.
	 * 
	 * @param mesh */
	public static void render (Mesh mesh) 
	{            
		// The mesh must stay bound through the draw call; offset 0 reads indices from the bound
		// index buffer.
		mesh.bind();
		count = mesh.getNumIndices();
		Gdx.gl11.glDrawElements(GL10.GL_TRIANGLES, count, GL10.GL_UNSIGNED_SHORT, 0);
		mesh.unbind();
	}
	
	/** renders a given mesh, passing its indices buffer directly.
	 *
	 * @param mesh */
	public static void renderVertexBuffer (Mesh mesh) 
	{            
		mesh.bind();
		count = mesh.getNumIndices();
		RenderFast.buffer = mesh.getIndicesBuffer();
		// Position and limit are reset so the draw reads exactly count indices from the start,
		// whatever earlier reads left behind.
		RenderFast.buffer.position(0);
		RenderFast.buffer.limit(count);
		Gdx.gl10.glDrawElements(GL10.GL_TRIANGLES, count, GL10.GL_UNSIGNED_SHORT, buffer);
		
		mesh.unbind();
	}
}
