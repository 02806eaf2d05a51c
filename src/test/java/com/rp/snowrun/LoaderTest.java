/*
 * Checks model loading: Loader turns each OBJ file of a folder into an MTS mesh that reads back
 * with the expected vertices, MD2Loader reads a keyframed model, and KeyframedModelFast writes
 * into the mesh a blend of the keyframes around the set time. Every test calls Device.start()
 * before using Gdx, and the mesh helper builds the 8-float vertices that ModelsTest also uses.
 */
package com.rp.snowrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.ModelLoaderHints;
import com.badlogic.gdx.graphics.g3d.loaders.md2.MD2Loader;
import com.badlogic.gdx.graphics.g3d.model.keyframe.Keyframe;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedAnimation;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedSubMesh;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

	@Test
	public void convertObjToMtsWritesAnMtsFileForEachObjThatReadsBack() throws Exception {
		Device.start();
		File dir = Files.createTempDirectory("objs").toFile();
		// TRI gives each corner the same normal through the v//vn form; QUAD is one four-cornered
		// face with texture coordinates and no normals.
		Files.write(new File(dir, "TRI.obj").toPath(), "v 0 0 0\nv 1 0 0\nv 0 1 0\nvn 0 0 1\nf 1//1 2//1 3//1\n".getBytes());
		Files.write(new File(dir, "QUAD.obj").toPath(), "v 0 0 0\nv 2 0 0\nv 2 0 -2\nv 0 0 -2\nvt 0 0\nf 1/1 2/1 3/1 4/1\n".getBytes());
		// A non-OBJ file that the conversion must pass over.
		Files.write(new File(dir, "notes.txt").toPath(), "AXIS Z".getBytes());
		Loader loader = new Loader();
		loader.convertObjToMTS(dir.getPath(), false, false);
		// Three inputs plus TRI.mts and QUAD.mts: one MTS per OBJ and nothing else written.
		assertEquals(5, dir.list().length);

		Mesh tri = loader.loadMTSABS(dir.getPath() + "/TRI.mts", false);
		assertEquals(3, tri.getNumVertices());
		// Eight floats a vertex (position, normal, texture coordinates), so v[8] is the x of
		// vertex 1 at (1, 0, 0) and v[17] the y of vertex 2 at (0, 1, 0).
		float[] v = new float[3 * 8];
		tri.getVertices(v);
		assertEquals(1f, v[8], 0f);
		assertEquals(1f, v[17], 0f);
		assertEquals(1f, v[5], 0f); // normal z
		Mesh quad = loader.loadMTSABS(dir.getPath() + "/QUAD.mts", false);
		assertEquals(6, quad.getNumVertices()); // fanned into two triangles
		float[] q = new float[6 * 8];
		quad.getVertices(q);
		// Fanned from the first corner into 1-2-3 and 1-3-4, vertices 2 and 5 are OBJ corners 3
		// and 4, both at z -2.
		assertEquals(-2f, q[16 + 2], 0f);
		assertEquals(-2f, q[40 + 2], 0f);

		// A folder with no OBJ file is left with only its own entry.
		File empty = Files.createTempDirectory("noobjs").toFile();
		Files.write(new File(empty, "notes.txt").toPath(), "x".getBytes());
		loader.convertObjToMTS(empty.getPath(), false, false);
		assertEquals(1, empty.list().length);
	}

	@Test
	public void anMd2ModelPlaysBetweenItsTwoFrames() {
		Device.start();
		KeyframedModel model = new MD2Loader().load(Gdx.files.internal("data/Models/Reference/COIN.md2"), new ModelLoaderHints(false));
		assertEquals("all", model.getAnimations()[0].name);
		assertEquals(2, model.getAnimation("all").keyframes.length);
		KeyframedModelFast fast = new KeyframedModelFast();
		fast.setModel(model);
		fast.setAnimationByIndex(0);
		// Half a frame in, every coordinate should sit midway between the two keyframes.
		fast.setAnimationTime(model.getAnimation("all").frameDuration / 2);
		fast.render();
		// Keyframes hold 6 floats a vertex and the mesh 8, hence the two strides below.
		float[] start = model.getAnimation("all").keyframes[0].vertices, end = model.getAnimation("all").keyframes[1].vertices;
		float[] now = new float[model.subMeshes[0].mesh.getNumVertices() * 8];
		model.subMeshes[0].mesh.getVertices(now);
		boolean moved = false;
		for (int i = 0; i < now.length / 8; i++)
			for (int c = 0; c < 3; c++) {
				float a = start[i * 6 + c], b = end[i * 6 + c], x = now[i * 8 + c];
				assertEquals((a + b) / 2, x, 0.01f);
				// Requiring some coordinate to differ keeps the midpoint check from passing on two
				// equal frames.
				moved |= a != b;
			}
		assertTrue(moved);
		// A file that is not MD2 loads as null.
		assertNull(new MD2Loader().load(Gdx.files.internal("data/Levels/E1L1/settings.txt"), new ModelLoaderHints(false)));
		assertEquals(2 * 0.2f, model.getAnimation("all").totalDuration, 1e-6f);
	}

	/**
	 * An indexed mesh of 8-float vertices; its vertex count is the array length over 8.
	 */
	static Mesh mesh(float[] vertices, short[] indices) {
		Mesh mesh = new Mesh(true, vertices.length / 8, indices.length, new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.Normal, 3, "a_normal"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
		return mesh;
	}

	@Test
	public void theBlendFollowsEachFramePairAndTheLastOneWrapsToTheFirst() {
		Device.start();
		// one vertex whose x is 0, 10 and 20 in three frames a quarter second apart
		Mesh mesh = mesh(new float[8], new short[] { 0 });
		Keyframe[] frames = { new Keyframe(new float[6]), new Keyframe(new float[] { 10, 0, 0, 0, 0, 0 }), new Keyframe(new float[] { 20, 0, 0, 0, 0, 0 }) };
		KeyframedModelFast fast = new KeyframedModelFast();
		fast.setModel(new KeyframedModel(new KeyframedSubMesh[] { new KeyframedSubMesh(mesh, 6) },
				new KeyframedAnimation[] { new KeyframedAnimation("all", 0.25f, frames) }));
		float[] now = new float[8];
		float[] expected = { 5, 15, 5 }; // halfway 0-10, halfway 10-20, then back to the first pair
		for (int i = 0; i < 3; i++) {
			// Samples the middle of each quarter second: 0.125, 0.375 and 0.625.
			fast.setAnimationTime(0.125f + 0.25f * i);
			fast.render();
			mesh.getVertices(now);
			assertEquals(expected[i], now[0], 0.001f);
		}
	}
}
