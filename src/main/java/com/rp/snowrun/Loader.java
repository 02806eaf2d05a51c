/*
 * Loads meshes and textures for the game. The mts format written by convertObjToMTS is three
 * big-endian ints (vertex count, vertex size in bytes, index count), then every vertex float, then
 * every index as a short. loadMTS, loadMTSFast, loadMTSABS and loadMTSDuplicateTextCoords read it
 * back into a static Mesh with position, normal and texture attributes. They differ in file source
 * and read strategy: per-value DataInputStream reads, bulk bytes decoded by ByteBuffer, absolute
 * paths, or widening each vertex with a copied UV pair. loadMergedJPEGTextures builds one RGBA
 * texture from pixmap data.
 */
package com.rp.snowrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.loaders.wavefront.ObjLoader;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class Loader {
	
	//Copies the color image into an RGBA buffer sized by the alpha image
	//and uploads it as a single texture
	public Texture loadMergedJPEGTextures(String colorPath, String alphaPath){
		
		final Pixmap tex = new Pixmap(Gdx.files.internal(colorPath));
		final Pixmap alpha = new Pixmap(Gdx.files.internal(alphaPath));
		
		// The output is sized from the alpha image at four bytes per pixel; the color image is
		// read with the same x and y, so it must be at least as large.
		final ByteBuffer pixelsb = ByteBuffer.allocateDirect( alpha.getWidth() * alpha.getHeight() * 4 );
		
		ByteBuffer cbuff = tex.getPixels();
		
		// bytes per pixel of the color image: 3 for RGB888, 4 for RGBA8888
		int bpp = cbuff.limit() / (tex.getWidth() * tex.getHeight());
		for (int y = 0; y < alpha.getHeight(); y++){
			// Four output bytes are written for each pixel.
			for (int x = 0; x < alpha.getWidth(); x++){
				// Byte offset of pixel (x, y) in the color image: x 2, y 1, width 4 and bpp 3 give
				// (4 + 2) * 3 = 18.
				int at = (y*tex.getWidth()+x)*bpp;
				pixelsb.put(cbuff.get(at));
				pixelsb.put(cbuff.get(at+1));
				pixelsb.put(cbuff.get(at+2));
				// The fourth byte is always 0xFF; the alpha image contributes only the width and
				// height.
				pixelsb.put((byte) 0xFF);
				
			}
				
			}		
		// Rewinds so the upload reads from the first byte.
		pixelsb.rewind();
		// pixelsb already holds copies of the pixel bytes, so the pixmaps are no longer needed for
		// pixel data.
		tex.dispose();
		alpha.dispose();
		
		// Custom TextureData whose upload happens in load, reached through consumeCompressedData;
		// width and height report 0 until load runs.
		Texture ret = new Texture(new TextureData() {

			int width = 0;
			int height = 0;
			
			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return height;
			}

			@Override
			public TextureDataType getType() {
				return null;
			}

			@Override
			public boolean isPrepared() {
				return false;
			}

			@Override
			public void prepare() {

			}

			@Override
			public Pixmap consumePixmap() {
				return null;
			}

			@Override
			public boolean disposePixmap() {
				return false;
			}

			@Override
			public void consumeCompressedData(int target) {
				load();
			}

			@Override
			public Pixmap.Format getFormat() {
				return null;
			}

			@Override
			public boolean useMipMaps() {
				return false;
			}

			@Override
			public boolean isManaged() {
				return false;
			}

			public void load() {
				
					// Uploads pixelsb as level-0 RGBA unsigned bytes to the currently bound 2D
					// texture, then records the size the getters report.
					Gdx.gl.glTexImage2D (GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, alpha.getWidth(), alpha.getHeight(), 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelsb);
					width=alpha.getWidth();
					height=alpha.getHeight();
				
			}});
		return ret;
		
	}
	
	//Converts every .obj file in the directory into an .mts file next to it
	public void convertObjToMTS(String path, boolean internal, boolean reverseyaxis) throws IOException{
		OutputStream outfile;
		ObjLoader m = new ObjLoader();
		DataOutputStream outstream;
		FileHandle[] infiles = null;

		if(internal){
			infiles = Gdx.files.absolute(path).list();
		}else{
			infiles = Gdx.files.absolute(path).list();
		}
		
		for(int a = 0; a < infiles.length; a++){		
			// Only files with an obj extension in any letter case are converted; others are logged
			// and skipped.
			if(infiles[a].extension().equalsIgnoreCase("OBJ")){
				if(internal){
					// Output goes beside the input with the same base name, and write(false)
					// replaces any existing file instead of appending.
					outfile = Gdx.files.absolute(path +"/" + infiles[a].nameWithoutExtension()+".mts").write(false);
				}else{
					outfile = Gdx.files.absolute(path + "/" + infiles[a].nameWithoutExtension()+".mts").write(false);
				}
				try{
				// Only the first submesh of each OBJ is written; reverseyaxis is passed on to the
				// OBJ loader.
				Mesh temp = m.loadObj(infiles[a], reverseyaxis).subMeshes[0].mesh;
				// Float count is vertices times bytes per vertex divided by 4: 100 vertices of 32
				// bytes give 800 floats.
				float[] verts = new float[temp.getNumVertices() * (temp.getVertexSize() / 4)];
				short[] indices = new short[temp.getNumIndices()];
				temp.getVertices(verts);
				temp.getIndices(indices);


				//Convert files to proprietary mts format
				outstream = new DataOutputStream(outfile);
				// Header then data: 100 vertices of 32 bytes and 150 indices give a file of 12 +
				// 3200 + 300 = 3512 bytes.
				outstream.writeInt(temp.getNumVertices());	
				outstream.writeInt((temp.getVertexSize()));
				outstream.writeInt(temp.getNumIndices());

				for(int ix = 0; ix < temp.getNumVertices()*(temp.getVertexSize() / 4); ix++){
					outstream.writeFloat(verts[ix]);							
				}
				for(int ix = 0; ix < temp.getNumIndices(); ix++){
					outstream.writeShort(indices[ix]);
				}
				outstream.flush();
				outstream.close();
				temp.dispose();
				}finally{
					// Closes the file stream whatever happens in the try block.
					outfile.close();
				}

				Gdx.app.log("MTSLOG", "MTSLOG PATH = " + infiles[a].name());				
			}else{
				Gdx.app.log("OPIPOIOPZI", "LJSLDUIOSUDSIOUDISUOISDUIODUIOD!!! " + infiles[a].name());
			}	

		}

	}

	/**
	 * Reads the header and data with DataInputStream, whose big-endian reads match what
	 * convertObjToMTS writes.
	 */
	Mesh loadMTS(String path, boolean internal){
		InputStream infile;
		DataInputStream instream;
		int vert_count = 0;
		int vert_size = 0;
		int indices_count = 0;
		
		// internal selects a packaged asset path; otherwise the path is resolved in external
		// storage.
		if(internal){
			
			infile = Gdx.files.internal(path).read();
			instream = new DataInputStream(infile);
		}else{
			infile = Gdx.files.external(path).read();
			instream = new DataInputStream(infile);
		}

	
		// Each read exception is swallowed; a failed header read leaves that count at 0, which
		// yields empty arrays.
		try{
		vert_count = instream.readInt();
		}catch(IOException e){}
		try{
			vert_size = instream.readInt();
		}catch(IOException e){}
		try{
			indices_count = instream.readInt();
		}catch(IOException e){}
		
		Gdx.app.log("MTSLOG", "MTSLOG  Verts = " + vert_size/4 + " Incides = " + indices_count);  
				
		// vert_size is in bytes, so dividing by 4 gives floats per vertex: 32 bytes and 100
		// vertices make 800 floats.
		float[] verts = new float[(vert_size/4)*vert_count];
		short[] indices = new short[indices_count];

		for(int ix = 0; ix < ((vert_size/4)*vert_count); ix++){
			try {
				verts[ix] = instream.readFloat();
			} catch (IOException e) {
				
			}
		}	
		for(int ix = 0; ix < indices_count; ix++){
			try{
				indices[ix] = instream.readShort();
			}catch(IOException e){}
		}

		try{
			instream.close();
		}catch(IOException e){}
		
		// Static mesh sized from the header; its 3 + 3 + 2 float attributes expect 32-byte
		// vertices in the file.
		Mesh ret = new Mesh(true, vert_count, indices_count, 
					new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
		    		new VertexAttribute(VertexAttributes.Usage.Normal, 3, "a_normal"),
		    		new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
		
		ret.setVertices(verts);
		ret.setIndices(indices);

		Gdx.app.log("MTSLOG", "MTSLOG .mts File Loaded = " + path + " Verts = " + vert_count + " Incides = " + indices_count);
		return ret;
	}
	
	 /**
	  * Assembles up to four bytes from offset into a big-endian int: bytes 0, 0, 1, 2 give 258;
	  * with fewer than four bytes left, only those are shifted in, giving a smaller value.
	  */
	 public static int toInt(byte[] bytes, int offset) {
	     int ret = 0;
	     for (int i=0; i<4 && i+offset<bytes.length; i++) {
	         ret <<= 8;
	         ret |= bytes[i + offset] & 0xFF;
	     }
	     return ret;
	 }

	 /**
	  * Builds the same mesh as loadMTS but reads whole byte blocks and decodes them with
	  * ByteBuffer, whose default big-endian order matches writeFloat and writeShort.
	  */
	 Mesh loadMTSFast(String path, boolean internal){
			InputStream infile;
			BufferedInputStream instream;
			int vert_count = 0;
			int vert_size = 0;
			int indices_count = 0;
			
			if(internal){
				
				infile = Gdx.files.internal(path).read();
				instream = new BufferedInputStream(infile);
			}else{
				infile = Gdx.files.external(path).read();
				instream = new BufferedInputStream(infile);
			}

			// Reused for each of the three header ints.
			byte[] tempb = new byte[4];
			

			try{
			instream.read(tempb);
			vert_count = toInt(tempb, 0);
			}catch(IOException e){}
			try{
				instream.read(tempb);
				vert_size = toInt(tempb, 0);
			}catch(IOException e){}
			try{
				instream.read(tempb);
				indices_count = toInt(tempb, 0);
			}catch(IOException e){}
			
			Gdx.app.log("MTSLOG", "MTSLOG  Verts = " + vert_size/4 + " Incides = " + indices_count);  
			
			// Byte counts: vert_size is already bytes per vertex, and each index takes two bytes.
			byte[] verts = new byte[vert_count*vert_size];
			byte[] indices = new byte[indices_count*2];

			Gdx.app.log("MTSLOG", "READ START!");
			
			try {
				instream.read(verts, 0, vert_count*vert_size);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				instream.read(indices, 0, indices_count*2);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			Gdx.app.log("MTSLOG", "READ END!");
			ByteBuffer b_verts = ByteBuffer.wrap(verts);
			ByteBuffer b_indices = ByteBuffer.wrap(indices);
			
			Gdx.app.log("MTSLOG", "STORE START!");
			
			float[] f_verts = new float[(vert_size/4)*vert_count];
			short[] s_indices = new short[indices_count];
			
			for(int ix = 0; ix < ((vert_size/4)*vert_count); ix++){

				// Each getFloat advances the buffer by four bytes, so floats are taken in file
				// order.
				f_verts[ix] = b_verts.getFloat();
			}	
			for(int ix = 0; ix < indices_count; ix++){

				s_indices[ix] = b_indices.getShort();
				
			}
		
			Gdx.app.log("MTSLOG", "STORE END!");
			try{
				instream.close();
			}catch(IOException e){}
			
			Mesh ret = new Mesh(true, vert_count, indices_count, 
						new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
			    		new VertexAttribute(VertexAttributes.Usage.Normal, 3, "a_normal"),
			    		new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
			
			ret.setVertices(f_verts);
			ret.setIndices(s_indices);

			Gdx.app.log("MTSLOG", "MTSLOG .mts File Loaded = " + path + " Verts = " + vert_count + " Incides = " + indices_count);
			return ret;
		}
	
	
	
	/**
	 * Reads a file with 8 floats per vertex and builds a mesh whose vertices carry a second
	 * texture coordinate pair copied from the first.
	 */
	Mesh loadMTSDuplicateTextCoords(String path, boolean internal){
		InputStream infile;
		DataInputStream instream;
		int vert_count = 0;
		int vert_size = 0;
		int indices_count = 0;
		
		if(internal){
			
			infile = Gdx.files.internal(path).read();
			instream = new DataInputStream(infile);
		}else{
			infile = Gdx.files.external(path).read();
			instream = new DataInputStream(infile);
		}

	
		try{
		vert_count = instream.readInt();
		}catch(IOException e){}
		try{
			// Adds 8 bytes, two floats, for the extra UV pair: a 32-byte file vertex becomes 40
			// bytes, or 10 floats.
			vert_size = instream.readInt() + 8;
		}catch(IOException e){}
		try{
			indices_count = instream.readInt();
		}catch(IOException e){}
		
		Gdx.app.log("MTSLOG", "MTSLOG  Verts = " + vert_size/4 + " Incides = " + indices_count);  
				
		float[] verts = new float[(vert_size/4)*vert_count];
		short[] indices = new short[indices_count];

		// Steps one widened vertex at a time, reading 8 floats and filling slots 8 and 9 from the
		// UV just read; this relies on the file storing exactly 8 floats per vertex.
		for(int ix = 0; ix < ((vert_size/4)*vert_count); ix+=vert_size/4){
			try {
				verts[ix] = instream.readFloat(); //x
				verts[ix+1] = instream.readFloat(); // y
				verts[ix+2] = instream.readFloat(); // z
				verts[ix+3] = instream.readFloat(); // nx
				verts[ix+4] = instream.readFloat(); // ny
				verts[ix+5] = instream.readFloat(); // nz
				verts[ix+6] = instream.readFloat(); // u
				verts[ix+7] = instream.readFloat(); // v
			
				verts[ix+8] = verts[ix+6];//u
				verts[ix+9] = verts[ix+7];//v
				
				
			} catch (IOException e) {
				
			}
		}	
		for(int ix = 0; ix < indices_count; ix++){
			try{
				indices[ix] = instream.readShort();
			}catch(IOException e){}
		}

		try{
			instream.close();
		}catch(IOException e){}
		
		// The four attributes total 10 floats, matching the widened stride used to fill verts.
		Mesh ret = new Mesh(true, vert_count, indices_count, 
					new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
		    		new VertexAttribute(VertexAttributes.Usage.Normal, 3, "a_normal"),
		    		new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"),
		    		new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
		
		ret.setVertices(verts);
		ret.setIndices(indices);

		Gdx.app.log("MTSLOG", "MTSLOG .mts File Loaded = " + path + " Verts = " + vert_count + " Incides = " + indices_count);
		return ret;
	}
	
	
	/**
	 * Decodes exactly like loadMTS, but both branches open path as an absolute file path, such as
	 * a file written by convertObjToMTS.
	 */
	Mesh loadMTSABS(String path, boolean internal){
		InputStream infile;
		DataInputStream instream;
		int vert_count = 0;
		int vert_size = 0;
		int indices_count = 0;
		
		if(internal){
			
			infile = Gdx.files.absolute(path).read();
			instream = new DataInputStream(infile);
		}else{
			infile = Gdx.files.absolute(path).read();
			instream = new DataInputStream(infile);
		}

	
		try{
		vert_count = instream.readInt();
		}catch(IOException e){}
		try{
			vert_size = instream.readInt();
		}catch(IOException e){}
		try{
			indices_count = instream.readInt();
		}catch(IOException e){}
		
		Gdx.app.log("MTSLOG", "MTSLOG  Verts = " + vert_size/4 + " Incides = " + indices_count);  
				
		float[] verts = new float[(vert_size/4)*vert_count];
		short[] indices = new short[indices_count];

		for(int ix = 0; ix < ((vert_size/4)*vert_count); ix++){
			try {
				verts[ix] = instream.readFloat();
			} catch (IOException e) {
				
			}
		}	
		for(int ix = 0; ix < indices_count; ix++){
			try{
				indices[ix] = instream.readShort();
			}catch(IOException e){}
		}

		try{
			instream.close();
		}catch(IOException e){}
		
		Mesh ret = new Mesh(true, vert_count, indices_count, 
					new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
		    		new VertexAttribute(VertexAttributes.Usage.Normal, 3, "a_normal"),
		    		new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
		
		ret.setVertices(verts);
		ret.setIndices(indices);

		Gdx.app.log("MTSLOG", "MTSLOG .mts File Loaded = " + path + " Verts = " + vert_count + " Incides = " + indices_count);
		return ret;
	}
	
}
