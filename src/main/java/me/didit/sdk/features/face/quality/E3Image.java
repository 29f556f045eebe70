/*
 * Wraps one frame's pixels, held either as 0xAARRGGBB ints or as RGBA bytes, behind a single
 * rgb(i) accessor, so the windowing code reads any frame the same way. The Companion factories are
 * the only way to build one. They check that the buffer length matches width*height, times 4 for
 * bytes, and set exactly one of the two buffers.
 */
package me.didit.sdk.features.face.quality;

import unnamed.Unreachable;

public final class E3Image {
    public static final E3Image.Companion Companion = new Companion();
    private final int height;
    private final int width;
    private final byte[] rgba;
    private final int[] argb;

    private E3Image(int width, int height, byte[] rgba, int[] argb) {
        super();
        this.width = width;
        this.height = height;
        this.rgba = rgba;
        this.argb = argb;
    }

    /**
     * Packed 0xRRGGBB of pixel i, read from 0xAARRGGBB ints or from RGBA bytes.
     */
    public final int rgb(int i) {
        int[] argb = this.argb;
        if (argb != null) {
            return argb[i] & 0xffffff;
        }
        // Pixel i is y * width + x; in the byte layout its red byte is at i * 4, and the fourth
        // (alpha) byte is never read.
        int i2 = i * 4;
        return (this.rgba[i2] & 0xff) << 16 | (this.rgba[i2 + 1] & 0xff) << 8 | (this.rgba[i2 + 2] & 0xff);
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public static final class Companion {

        /**
         * Pixels are 0xAARRGGBB (Android int). A size mismatch fails loudly.
         */
        public final E3Image argb(int[] argb, int width, int height) {
            // The product is taken in long so a very large width*height cannot wrap around in int
            // and match the length by chance; on a mismatch Unreachable.fail is called instead.
            if (width > 0 && height > 0 && (long) argb.length == (long) width * height) {
                return new E3Image(width, height, null, argb);
            }
            Unreachable.fail("bad ARGB size");
            return null;
        }

        public final E3Image rgba(byte[] rgba, int width, int height) {
            if (width > 0 && height > 0 && (long) rgba.length == (long) width * height * 4L) {
                return new E3Image(width, height, rgba, null);
            }
            Unreachable.fail("bad RGBA size");
            return null;
        }

        private Companion() {
            super();
        }
    }
}
