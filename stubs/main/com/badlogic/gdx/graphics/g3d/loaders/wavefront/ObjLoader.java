// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
// Reads a Wavefront OBJ file's first group of faces into one mesh, as a triangle list in the
// faces' order (polygons fanned into triangles), with position, normal and texture coordinates.
package com.badlogic.gdx.graphics.g3d.loaders.wavefront;

import java.util.ArrayList;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedAnimation;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedSubMesh;

public class ObjLoader {

	/** The model, whose subMeshes[0].mesh holds the faces; null when the file has no faces. */
	public KeyframedModel loadObj(FileHandle file, boolean flipV) {
		ArrayList<float[]> v = new ArrayList<float[]>(), vt = new ArrayList<float[]>(), vn = new ArrayList<float[]>();
		ArrayList<Float> out = new ArrayList<Float>();
		boolean inFaces = false;
		for (String line : file.readString().split("\n")) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("v")) v.add(floats(w));
			else if (w[0].equals("vt")) vt.add(floats(w));
			else if (w[0].equals("vn")) vn.add(floats(w));
			else if ((w[0].equals("g") || w[0].equals("o")) && inFaces) break;
			else if (w[0].equals("f")) {
				inFaces = true;
				for (int i = 2; i + 1 < w.length; i++) {
					corner(w[1], v, vt, vn, flipV, out);
					corner(w[i], v, vt, vn, flipV, out);
					corner(w[i + 1], v, vt, vn, flipV, out);
				}
			}
		}
		if (out.isEmpty()) return null;
		int count = out.size() / 8;
		float[] vertices = new float[out.size()];
		for (int i = 0; i < vertices.length; i++) vertices[i] = out.get(i);
		short[] indices = new short[count];
		for (int i = 0; i < count; i++) indices[i] = (short) i;
		Mesh mesh = new Mesh(true, count, count, new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.Normal, 3, "a_normal"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
		return new KeyframedModel(new KeyframedSubMesh[] { new KeyframedSubMesh(mesh, 0) }, new KeyframedAnimation[0]);
	}

	private static float[] floats(String[] w) {
		float[] f = new float[3];
		for (int i = 1; i < w.length && i <= 3; i++) f[i - 1] = Float.parseFloat(w[i]);
		return f;
	}

	/** Appends x, y, z, nx, ny, nz, u, v of a face corner written v, v/vt, v//vn or v/vt/vn. */
	private static void corner(String ref, ArrayList<float[]> v, ArrayList<float[]> vt, ArrayList<float[]> vn, boolean flipV,
			ArrayList<Float> out) {
		String[] p = ref.split("/");
		float[] pos = get(v, p[0]);
		float[] normal = p.length > 2 ? get(vn, p[2]) : new float[3];
		float[] uv = p.length > 1 && !p[1].isEmpty() ? get(vt, p[1]) : new float[3];
		for (int i = 0; i < 3; i++) out.add(pos[i]);
		for (int i = 0; i < 3; i++) out.add(normal[i]);
		out.add(uv[0]);
		out.add(flipV ? 1 - uv[1] : uv[1]);
	}

	/** Element of a 1-based index, or counted from the end when negative. */
	private static float[] get(ArrayList<float[]> list, String index) {
		int i = Integer.parseInt(index);
		return list.get(i < 0 ? list.size() + i : i - 1);
	}
}
