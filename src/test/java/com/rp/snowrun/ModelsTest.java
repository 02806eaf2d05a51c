/*
 * Checks which mesh vertices Hull and CollisionCloud take, and where ParticleSystem draws its
 * quads, with the drawing transform rebuilt from GL calls caught by a proxy.
 */
package com.rp.snowrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import com.github.quickhull3d.Point3d;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

	/**
	 * Packs xyz triples into 8-float vertices whose normal and texture coordinates stay zero.
	 */
	static float[] vertices(float... positions) {
		float[] v = new float[positions.length / 3 * 8];
		for (int i = 0; i < positions.length / 3; i++) System.arraycopy(positions, i * 3, v, i * 8, 3);
		return v;
	}

	@Test
	public void theHullTakesEveryStrideThVertexAndTheCloudEveryVertexOfAnIndexedMesh() {
		Device.start();
		Hull hull = new Hull();
		// with stride 2 the hull is made of vertices 0, 2, 4 and 6; vertex 6 lies at z 9
		hull.buildHullFromMesh(LoaderTest.mesh(vertices(0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 5, 0, 0, 0, 0, 2, 0, 0, 9, 0, 3, 0), new short[8]), 2);
		boolean far = false;
		for (Point3d p : hull.HullVerts) far |= p.z == 9;
		assertTrue(far);

		// three vertices drawn twice: more indices than vertices
		CollisionCloud cloud = new CollisionCloud();
		// The last vertex, (1, 1, 1), must be in cloud cell [0][0][0].
		cloud.generateCloud(LoaderTest.mesh(vertices(0, 0, 0, 4, 4, 4, 1, 1, 1), new short[] { 0, 1, 2, 2, 1, 0 }), 2);
		assertTrue(cloud.cloud[0][0][0].Vertices.contains(new Vector3(1, 1, 1)));
	}

	@Test
	public void scaledParticlesAreDrawnWhereTheyAreOnBothAxes() {
		Device.start();
		final Matrix4 drawn = new Matrix4();
		// Each glPushMatrix restarts the matrix at identity and each glTranslatef and glScalef is
		// applied in call order, so drawn ends as the last quad's transform; every other call
		// returns null.
		GL10 gl = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, a) -> {
			if (method.getName().equals("glPushMatrix")) drawn.idt();
			if (method.getName().equals("glTranslatef")) drawn.translate((Float) a[0], (Float) a[1], (Float) a[2]);
			if (method.getName().equals("glScalef")) drawn.scale((Float) a[0], (Float) a[1], (Float) a[2]);
			return null;
		});
		Texture bubble = new Texture(Gdx.files.internal("data/Textures/BUBBLE.png"));
		// Axis values 1 and 2 are each checked.
		for (int axis = 1; axis <= 2; axis++) {
			ParticleSystem particles = new ParticleSystem(0, axis, new Vector3(100, 50, -300), bubble, 4, 0.35f, true, 20f);
			particles.update(gl);
			// the quad's corner is the particle's position
			Vector3 corner = new Vector3().mul(drawn);
			assertEquals(particles.particle_positions[0].x, corner.x, 0.01f);
			assertEquals(particles.particle_positions[0].y, corner.y, 0.01f);
			assertEquals(particles.particle_positions[0].z, corner.z, 0.01f);
		}
	}
}
