// Stand-in for the host: the JNI half of libGDX's BufferUtils, done in Java on direct buffers.
// Offsets and counts of the copyJni(array, offset, Buffer, offset, bytes) forms are in bytes.
package com.rp.snowrun.host;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.BufferUtils")
public class ShadowBufferUtils {

	@Implementation
	public static ByteBuffer newDisposableByteBuffer(int numBytes) {
		// allocateDirect leaves this memory to the garbage collector, whereas libGDX takes it from
		// native malloc and must release it with freeMemory.
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * Does nothing in this stub, unlike libGDX, which frees the native memory. Here the collector
	 * reclaims the buffer once it is unreachable.
	 */
	@Implementation
	public static void freeMemory(ByteBuffer buffer) {
	}

	@Implementation
	public static long getBufferAddress(Buffer buffer) {
		// Always 0 in this stub, whereas libGDX returns the buffer's native memory address.
		return 0;
	}

	@Implementation
	public static void clear(ByteBuffer buffer, int numBytes) {
		int limit = buffer.limit();
		buffer.limit(buffer.capacity());
		for (int i = 0; i < numBytes; i++) buffer.put(i, (byte) 0);
		buffer.limit(limit);
	}

	@Implementation
	public static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		copyJni(src, offset << 2, dst, 0, numFloats << 2);
	}

	@Implementation
	public static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		write(bytes(numBytes).put(src, srcOffset, numBytes), dst, dstOffset, numBytes);
	}

	@Implementation
	public static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asCharBuffer().put(src, srcOffset >> 1, numBytes >> 1);
		write(b, dst, dstOffset, numBytes);
	}

	@Implementation
	public static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asShortBuffer().put(src, srcOffset >> 1, numBytes >> 1);
		write(b, dst, dstOffset, numBytes);
	}

	@Implementation
	public static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asIntBuffer().put(src, srcOffset >> 2, numBytes >> 2);
		write(b, dst, dstOffset, numBytes);
	}

	@Implementation
	public static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asLongBuffer().put(src, srcOffset >> 3, numBytes >> 3);
		write(b, dst, dstOffset, numBytes);
	}

	@Implementation
	public static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asFloatBuffer().put(src, srcOffset >> 2, numBytes >> 2);
		write(b, dst, dstOffset, numBytes);
	}

	@Implementation
	public static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asDoubleBuffer().put(src, srcOffset >> 3, numBytes >> 3);
		write(b, dst, dstOffset, numBytes);
	}

	@Implementation
	public static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		int limit = src.limit();
		src.limit(src.capacity());
		for (int i = 0; i < numBytes; i++) b.put(i, byteAt(src, srcOffset + i));
		src.limit(limit);
		write(b, dst, dstOffset, numBytes);
	}

	private static ByteBuffer bytes(int numBytes) {
		return ByteBuffer.allocate(numBytes).order(ByteOrder.nativeOrder());
	}

	/** Reads byte i of a buffer of any element type, as memory would hold it. */
	private static byte byteAt(Buffer buffer, int i) {
		if (buffer instanceof ByteBuffer) return ((ByteBuffer) buffer).get(i);
		ByteBuffer b = bytes(8);
		if (buffer instanceof ShortBuffer) b.putShort(0, ((ShortBuffer) buffer).get(i >> 1));
		else if (buffer instanceof CharBuffer) b.putChar(0, ((CharBuffer) buffer).get(i >> 1));
		else if (buffer instanceof IntBuffer) b.putInt(0, ((IntBuffer) buffer).get(i >> 2));
		else if (buffer instanceof FloatBuffer) b.putFloat(0, ((FloatBuffer) buffer).get(i >> 2));
		else if (buffer instanceof LongBuffer) b.putLong(0, ((LongBuffer) buffer).get(i >> 3));
		else if (buffer instanceof DoubleBuffer) b.putDouble(0, ((DoubleBuffer) buffer).get(i >> 3));
		int size = buffer instanceof ShortBuffer || buffer instanceof CharBuffer ? 2
				: buffer instanceof LongBuffer || buffer instanceof DoubleBuffer ? 8 : 4;
		return b.get(i % size);
	}

	/** Writes numBytes of src into dst from byte offset dstOffset, whatever dst's element type. */
	private static void write(ByteBuffer src, Buffer dst, int dstOffset, int numBytes) {
		// memory is written past the buffer's limit, as the native copy does
		int limit = dst.limit();
		dst.limit(dst.capacity());
		if (dst instanceof ByteBuffer) {
			for (int i = 0; i < numBytes; i++) ((ByteBuffer) dst).put(dstOffset + i, src.get(i));
		} else if (dst instanceof FloatBuffer) {
			for (int i = 0; i < numBytes; i += 4) ((FloatBuffer) dst).put((dstOffset + i) >> 2, src.getFloat(i));
		} else if (dst instanceof ShortBuffer) {
			for (int i = 0; i < numBytes; i += 2) ((ShortBuffer) dst).put((dstOffset + i) >> 1, src.getShort(i));
		} else if (dst instanceof CharBuffer) {
			for (int i = 0; i < numBytes; i += 2) ((CharBuffer) dst).put((dstOffset + i) >> 1, src.getChar(i));
		} else if (dst instanceof IntBuffer) {
			for (int i = 0; i < numBytes; i += 4) ((IntBuffer) dst).put((dstOffset + i) >> 2, src.getInt(i));
		} else if (dst instanceof LongBuffer) {
			for (int i = 0; i < numBytes; i += 8) ((LongBuffer) dst).put((dstOffset + i) >> 3, src.getLong(i));
		} else if (dst instanceof DoubleBuffer) {
			for (int i = 0; i < numBytes; i += 8) ((DoubleBuffer) dst).put((dstOffset + i) >> 3, src.getDouble(i));
		}
		dst.limit(limit);
	}
}
