/*
 * Checks MTSMath.intersect_triangle2 against a flat triangle at y 0: a hit returns true and writes
 * the point, a miss returns false and leaves the point vector unchanged.
 */
package com.rp.snowrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector3;

public class MTSMathTest {
	Vector3 a = new Vector3(-1, 0, -1), b = new Vector3(0, 0, 1), c = new Vector3(1, 0, -1);
	Vector3 down = new Vector3(0, -1, 0);

	@Test
	public void rayDownOntoGroundTriangleHitsAtItsPoint() {
		Vector3 hit = new Vector3();
		// At z 0 the triangle spans x -0.5 to 0.5, so the downward ray from x 0.2 lands inside at
		// (0.2, 0, 0).
		assertTrue(MTSMath.intersect_triangle2(new Vector3(0.2f, 10, 0), down, a, b, c, hit));
		assertEquals(0.2f, hit.x, 1e-5f);
		assertEquals(0f, hit.y, 1e-5f);
		assertEquals(0f, hit.z, 1e-5f);
		// the other winding takes the det < 0 branch
		assertTrue(MTSMath.intersect_triangle2(new Vector3(0.2f, 10, 0), down, a, c, b, hit));
	}

	@Test
	public void rayBesideOrParallelToTriangleMissesAndLeavesPointAlone() {
		Vector3 hit = new Vector3(7, 7, 7);
		assertFalse(MTSMath.intersect_triangle2(new Vector3(5, 10, 0), down, a, b, c, hit));
		assertFalse(MTSMath.intersect_triangle2(new Vector3(5, 10, 0), down, a, c, b, hit));
		// A ray along +x runs parallel to the triangle's plane.
		assertFalse(MTSMath.intersect_triangle2(new Vector3(0, 1, 0), new Vector3(1, 0, 0), a, b, c, hit));
		assertEquals(new Vector3(7, 7, 7), hit);
	}
}
