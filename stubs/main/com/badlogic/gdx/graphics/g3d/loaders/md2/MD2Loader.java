// Stands in for libGDX 0.9.8's class of the same name, which 0.9.9 no longer has.
// Reads a Quake 2 MD2 file: the header, texture coordinates, triangles and frames of scaled byte
// vertices. Each triangle corner becomes its own mesh vertex (position 3, normal 3, texture
// coordinates 2); the normals are worked out from each frame's triangles, so the file's normal
// indices are read past.
package com.badlogic.gdx.graphics.g3d.loaders.md2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.ModelLoaderHints;
import com.badlogic.gdx.graphics.g3d.loaders.KeyframedModelLoader;
import com.badlogic.gdx.graphics.g3d.model.keyframe.Keyframe;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedAnimation;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedSubMesh;
import com.badlogic.gdx.math.Vector3;

public class MD2Loader implements KeyframedModelLoader {
	static final int IDENT = ('2' << 24) | ('P' << 16) | ('D' << 8) | 'I';

	/** The model, or null when the file can't be read as MD2. */
	@Override
	public KeyframedModel load(FileHandle handle, ModelLoaderHints hints) {
		try {
			return read(ByteBuffer.wrap(handle.readBytes()).order(ByteOrder.LITTLE_ENDIAN), hints.flipV);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private KeyframedModel read(ByteBuffer in, boolean flipV) {
		if (in.getInt(0) != IDENT || in.getInt(4) != 8) return null;
		int skinWidth = in.getInt(8), skinHeight = in.getInt(12), frameSize = in.getInt(16);
		int numVertices = in.getInt(24), numSt = in.getInt(28), numTris = in.getInt(32), numFrames = in.getInt(40);
		int offsetSt = in.getInt(48), offsetTris = in.getInt(52), offsetFrames = in.getInt(56);
		if (numTris <= 0 || numFrames <= 0 || numSt <= 0) return null;

		float[] st = new float[numSt * 2];
		for (int i = 0; i < numSt; i++) {
			st[i * 2] = in.getShort(offsetSt + i * 4) / (float) skinWidth;
			float v = in.getShort(offsetSt + i * 4 + 2) / (float) skinHeight;
			st[i * 2 + 1] = flipV ? 1 - v : v;
		}
		// corner k of triangle t: vertex index vert[t * 3 + k], texture coordinate index tex[t * 3 + k]
		int corners = numTris * 3;
		int[] vert = new int[corners], tex = new int[corners];
		for (int i = 0; i < corners; i++) {
			int triangle = offsetTris + (i / 3) * 12, k = i % 3;
			vert[i] = in.getShort(triangle + k * 2) & 0xffff;
			tex[i] = in.getShort(triangle + 6 + k * 2) & 0xffff;
			if (vert[i] >= numVertices || tex[i] >= numSt) return null;
		}

		Keyframe[] keyframes = new Keyframe[numFrames];
		for (int f = 0; f < numFrames; f++) {
			int frame = offsetFrames + f * frameSize;
			float[] positions = new float[numVertices * 3];
			for (int i = 0; i < numVertices; i++)
				for (int c = 0; c < 3; c++)
					positions[i * 3 + c] = (in.get(frame + 40 + i * 4 + c) & 0xff) * in.getFloat(frame + c * 4) + in.getFloat(frame + 12 + c * 4);
			float[] normals = normals(positions, vert);
			float[] vertices = new float[corners * 6];
			for (int i = 0; i < corners; i++) {
				System.arraycopy(positions, vert[i] * 3, vertices, i * 6, 3);
				System.arraycopy(normals, vert[i] * 3, vertices, i * 6 + 3, 3);
			}
			keyframes[f] = new Keyframe(vertices);
		}

		Mesh mesh = new Mesh(Mesh.VertexDataType.VertexArray, false, corners, corners,
				new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.Normal, 3, "a_normal"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
		float[] meshVertices = new float[corners * 8];
		short[] indices = new short[corners];
		for (int i = 0; i < corners; i++) {
			System.arraycopy(keyframes[0].vertices, i * 6, meshVertices, i * 8, 6);
			System.arraycopy(st, tex[i] * 2, meshVertices, i * 8 + 6, 2);
			indices[i] = (short) i;
		}
		mesh.setVertices(meshVertices);
		mesh.setIndices(indices);

		KeyframedSubMesh subMesh = new KeyframedSubMesh(mesh, 6);
		KeyframedAnimation all = new KeyframedAnimation("all", 0.2f, keyframes);
		return new KeyframedModel(new KeyframedSubMesh[] { subMesh }, new KeyframedAnimation[] { all });
	}

	/** Unit normal of each vertex: the sum of the normals of the triangles that hold it. */
	private static float[] normals(float[] positions, int[] vert) {
		float[] normals = new float[positions.length];
		Vector3 a = new Vector3(), b = new Vector3(), n = new Vector3();
		for (int t = 0; t < vert.length; t += 3) {
			int i0 = vert[t] * 3, i1 = vert[t + 1] * 3, i2 = vert[t + 2] * 3;
			a.set(positions[i1] - positions[i0], positions[i1 + 1] - positions[i0 + 1], positions[i1 + 2] - positions[i0 + 2]);
			b.set(positions[i2] - positions[i0], positions[i2 + 1] - positions[i0 + 1], positions[i2 + 2] - positions[i0 + 2]);
			n.set(a).crs(b).nor();
			for (int k = 0; k < 3; k++) {
				normals[vert[t + k] * 3] += n.x;
				normals[vert[t + k] * 3 + 1] += n.y;
				normals[vert[t + k] * 3 + 2] += n.z;
			}
		}
		for (int i = 0; i < normals.length; i += 3) {
			n.set(normals[i], normals[i + 1], normals[i + 2]).nor();
			normals[i] = n.x;
			normals[i + 1] = n.y;
			normals[i + 2] = n.z;
		}
		return normals;
	}
}
