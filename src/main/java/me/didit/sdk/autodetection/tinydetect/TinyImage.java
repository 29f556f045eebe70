/*
 * Closed set of three pixel containers a detector can take: packed ARGB ints, an RGBA byte array,
 * or an RGBA ByteBuffer, each with a width and height. The base constructor is private, so only
 * the nested subclasses can extend it, and they reach it through the marker constructor.
 * getByteCount reports the payload size in bytes so it can be checked against the dimensions.
 */
package me.didit.sdk.autodetection.tinydetect;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Unreachable;

public abstract class TinyImage {
    public static final int $stable = 0;
    private final int height;
    private final int width;

    public static final class Argb extends TinyImage {
        public static final int $stable = 8;
        private final int[] pixels;

        public Argb(int[] pixels, int width, int height) {
            super(width, height, null);
            this.pixels = pixels;
        }

        public final int[] getPixels() {
            return this.pixels;
        }
    }

    public static final class Rgba extends TinyImage {
        public static final int $stable = 8;
        private final byte[] bytes;

        public Rgba(byte[] bytes, int width, int height) {
            super(width, height, null);
            this.bytes = bytes;
        }

        public final byte[] getBytes() {
            return this.bytes;
        }
    }

    public static final class RgbaBuffer extends TinyImage {
        public static final int $stable = 8;
        private final ByteBuffer buffer;

        public RgbaBuffer(ByteBuffer buffer, int width, int height) {
            super(width, height, null);
            this.buffer = buffer;
        }

        public final ByteBuffer getBuffer() {
            return this.buffer;
        }
    }

    private TinyImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gives the array length for Rgba, the buffer limit for RgbaBuffer, and four bytes per packed
     * pixel for Argb. Example: a 2x2 Argb image holds 4 ints and reports 16. A result of -1 means
     * the size is unknown.
     */
    public final int getByteCount$sdk_core_release() {
        if (this instanceof Rgba) {
            return ((Rgba) this).getBytes().length;
        }
        if (this instanceof RgbaBuffer) {
            // Only a buffer read from its start has a known byte count.
            return ((RgbaBuffer) this).getBuffer().position() == 0 ? ((RgbaBuffer) this).getBuffer().limit() : -1;
        }
        if (this instanceof Argb) {
            return ((Argb) this).getPixels().length * 4;
        }
        // The three nested classes are the only subclasses and each is handled above, so the 0
        // only completes the method.
        Unreachable.noWhenBranchMatched();
        return 0;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Lets the nested subclasses call the private constructor; they pass null for the marker,
     * which is ignored.
     */
    public TinyImage(int width, int height, DefaultConstructorMarker marker) {
        this(width, height);
    }
}
