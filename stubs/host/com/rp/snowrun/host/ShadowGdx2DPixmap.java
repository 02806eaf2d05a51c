// Stand-in for the host: the JNI half of libGDX's Gdx2DPixmap, done in Java. Images are decoded
// with javax.imageio into RGBA8888; a pixmap's "pointer" is a key into a table of its buffers.
package com.rp.snowrun.host;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.graphics.g2d.Gdx2DPixmap")
public class ShadowGdx2DPixmap {
	// formats of gdx2d: ALPHA 1, LUMINANCE_ALPHA 2, RGB888 3, RGBA8888 4, RGB565 5, RGBA4444 6
	private static final int[] BYTES = { 4, 1, 2, 3, 4, 2, 2 };
	private static final Map<Long, long[]> pixmaps = new HashMap<Long, long[]>();
	private static final Map<Long, ByteBuffer> buffers = new HashMap<Long, ByteBuffer>();
	private static long next = 1;
	private static int blend = 1;
	private static String failure = "";

	@Implementation
	public static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (Exception e) {
			image = null;
		}
		if (image == null) {
			failure = "unreadable image data";
			return null;
		}
		ByteBuffer pixels = newPixmap(nativeData, image.getWidth(), image.getHeight(), 4);
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++) {
				int argb = image.getRGB(x, y);
				put(nativeData[0], x, y, (argb << 8) | (argb >>> 24));
			}
		return pixels;
	}

	@Implementation
	public static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * BYTES[format]).order(ByteOrder.nativeOrder());
		long ptr = next++;
		nativeData[0] = ptr;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		pixmaps.put(ptr, new long[] { width, height, format });
		buffers.put(ptr, pixels);
		return pixels;
	}

	@Implementation
	public static void free(long ptr) {
		pixmaps.remove(ptr);
		buffers.remove(ptr);
	}

	@Implementation
	public static void setBlend(int value) {
		blend = value;
	}

	/**
	 * Ignored in this stub, unlike gdx2d, which keeps the mode for later drawPixmap calls.
	 */
	@Implementation
	public static void setScale(int value) {
	}

	@Implementation
	public static String getFailureReason() {
		return failure;
	}

	@Implementation
	public static void clear(long ptr, int color) {
		long[] p = pixmaps.get(ptr);
		for (int y = 0; y < p[1]; y++)
			for (int x = 0; x < p[0]; x++) put(ptr, x, y, color);
	}

	@Implementation
	public static void fillRect(long ptr, int x, int y, int width, int height, int color) {
		for (int j = y; j < y + height; j++)
			for (int i = x; i < x + width; i++) setPixel(ptr, i, j, color);
	}

	@Implementation
	public static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY,
			int dstWidth, int dstHeight) {
		long[] s = pixmaps.get(src);
		for (int j = 0; j < dstHeight; j++)
			for (int i = 0; i < dstWidth; i++) {
				// Picks the nearest source pixel whatever setScale chose, whereas gdx2d filters
				// bilinearly when the scale mode is linear.
				int sx = srcX + i * srcWidth / dstWidth, sy = srcY + j * srcHeight / dstHeight;
				if (sx < s[0] && sy < s[1]) setPixel(dst, dstX + i, dstY + j, getPixel(src, sx, sy));
			}
	}

	/** Writes an RGBA8888 colour, blending it over what is there when blending is on. */
	@Implementation
	public static void setPixel(long ptr, int x, int y, int color) {
		if (blend != 0 && (color & 0xff) != 0xff) {
			int a = color & 0xff, d = getPixel(ptr, x, y), out = 0;
			for (int shift = 8; shift < 32; shift += 8)
				out |= ((((color >>> shift) & 0xff) * a + ((d >>> shift) & 0xff) * (255 - a)) / 255) << shift;
			color = out | Math.min(255, a + (d & 0xff) * (255 - a) / 255);
		}
		put(ptr, x, y, color);
	}

	private static void put(long ptr, int x, int y, int c) {
		long[] p = pixmaps.get(ptr);
		if (x < 0 || y < 0 || x >= p[0] || y >= p[1]) return;
		ByteBuffer b = buffers.get(ptr);
		int format = (int) p[2], i = (int) ((y * p[0] + x) * BYTES[format]);
		int r = c >>> 24, g = (c >>> 16) & 0xff, bl = (c >>> 8) & 0xff, a = c & 0xff;
		switch (format) {
		case 1: b.put(i, (byte) a); break;
		case 2: b.put(i, (byte) ((r + g + bl) / 3)); b.put(i + 1, (byte) a); break;
		case 3: b.put(i, (byte) r); b.put(i + 1, (byte) g); b.put(i + 2, (byte) bl); break;
		case 5: b.putShort(i, (short) (((r >> 3) << 11) | ((g >> 2) << 5) | (bl >> 3))); break;
		case 6: b.putShort(i, (short) (((r >> 4) << 12) | ((g >> 4) << 8) | ((bl >> 4) << 4) | (a >> 4))); break;
		default: b.put(i, (byte) r); b.put(i + 1, (byte) g); b.put(i + 2, (byte) bl); b.put(i + 3, (byte) a);
		}
	}

	@Implementation
	public static int getPixel(long ptr, int x, int y) {
		long[] p = pixmaps.get(ptr);
		if (x < 0 || y < 0 || x >= p[0] || y >= p[1]) return 0;
		ByteBuffer b = buffers.get(ptr);
		int format = (int) p[2], i = (int) ((y * p[0] + x) * BYTES[format]);
		switch (format) {
		case 1: return 0xffffff00 | (b.get(i) & 0xff);
		case 2: { int l = b.get(i) & 0xff; return (l << 24) | (l << 16) | (l << 8) | (b.get(i + 1) & 0xff); }
		case 3: return ((b.get(i) & 0xff) << 24) | ((b.get(i + 1) & 0xff) << 16) | ((b.get(i + 2) & 0xff) << 8) | 0xff;
		case 5: { int s = b.getShort(i) & 0xffff;
			return (((s >> 11) & 0x1f) * 255 / 31 << 24) | (((s >> 5) & 0x3f) * 255 / 63 << 16) | ((s & 0x1f) * 255 / 31 << 8) | 0xff; }
		case 6: { int s = b.getShort(i) & 0xffff;
			return (((s >> 12) & 0xf) * 17 << 24) | (((s >> 8) & 0xf) * 17 << 16) | (((s >> 4) & 0xf) * 17 << 8) | ((s & 0xf) * 17); }
		default: return ((b.get(i) & 0xff) << 24) | ((b.get(i + 1) & 0xff) << 16) | ((b.get(i + 2) & 0xff) << 8) | (b.get(i + 3) & 0xff);
		}
	}
}
