// Stand-in for the host: the JNI half of libGDX's Matrix4, done in Java. Matrices are column-major
// float[16] as in libGDX: element (row r, column c) is at index r + 4 * c.
package com.rp.snowrun.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.math.Matrix4")
public class ShadowMatrix4 {

	/** a = a * b */
	@Implementation
	public static void mul(float[] a, float[] b) {
		float[] t = new float[16];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				t[r + 4 * c] = a[r] * b[4 * c] + a[r + 4] * b[1 + 4 * c] + a[r + 8] * b[2 + 4 * c] + a[r + 12] * b[3 + 4 * c];
		System.arraycopy(t, 0, a, 0, 16);
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vec) {
		mulVec(mat, vec, 0, 1, 3);
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) transform(mat, vecs, offset + i * stride, true, false);
	}

	@Implementation
	public static void prj(float[] mat, float[] vec) {
		prj(mat, vec, 0, 1, 3);
	}

	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) transform(mat, vecs, offset + i * stride, true, true);
	}

	@Implementation
	public static void rot(float[] mat, float[] vec) {
		rot(mat, vec, 0, 1, 3);
	}

	@Implementation
	public static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) transform(mat, vecs, offset + i * stride, false, false);
	}

	private static void transform(float[] m, float[] v, int o, boolean translate, boolean project) {
		float x = v[o], y = v[o + 1], z = v[o + 2];
		float w = project ? x * m[3] + y * m[7] + z * m[11] + m[15] : 1;
		float t = translate ? 1 : 0;
		v[o] = (x * m[0] + y * m[4] + z * m[8] + t * m[12]) / w;
		v[o + 1] = (x * m[1] + y * m[5] + z * m[9] + t * m[13]) / w;
		v[o + 2] = (x * m[2] + y * m[6] + z * m[10] + t * m[14]) / w;
	}

	@Implementation
	public static float det(float[] m) {
		float d = 0;
		for (int c = 0; c < 4; c++) d += (c % 2 == 0 ? 1 : -1) * m[4 * c] * minor(m, 0, c);
		return d;
	}

	/** Inverts m in place; false, leaving m as it was, when it is singular. */
	@Implementation
	public static boolean inv(float[] m) {
		float d = det(m);
		if (d == 0) return false;
		float[] t = new float[16];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				t[c + 4 * r] = ((r + c) % 2 == 0 ? 1 : -1) * minor(m, r, c) / d;
		System.arraycopy(t, 0, m, 0, 16);
		return true;
	}

	/** Determinant of the 3x3 matrix left when row r and column c are taken out. */
	private static float minor(float[] m, int r, int c) {
		float[] s = new float[9];
		int k = 0;
		for (int cc = 0; cc < 4; cc++)
			for (int rr = 0; rr < 4; rr++)
				if (rr != r && cc != c) s[k++] = m[rr + 4 * cc];
		// s is column-major 3x3
		return s[0] * (s[4] * s[8] - s[7] * s[5]) - s[3] * (s[1] * s[8] - s[7] * s[2]) + s[6] * (s[1] * s[5] - s[4] * s[2]);
	}
}
