package me.didit.sdk.autodetection.tinydetect.jni;

import java.io.Closeable;
import java.nio.ByteBuffer;

/**
 * JNI wrapper of one detector network in the native library libdidit_tinydetect. Loading this
 * class loads the library; where the library is missing the class fails to initialise, and the
 * SDK reports the detector unavailable (manual capture stays).
 */
public final class TinyDetectEngine implements Closeable {
    static {
        System.loadLibrary("didit_tinydetect");
    }

    /** Which network the weights are for; the native side picks the pre- and post-processing. */
    public enum Kind {
        DOCUMENT,
        FACE
    }

    private long handle;

    public TinyDetectEngine(Kind kind, byte[] model, boolean multiThreaded) {
        this.handle = nativeCreate(kind.ordinal(), model, multiThreaded);
        if (this.handle == 0) {
            throw new IllegalStateException("invalid " + kind + " model");
        }
    }

    /** Side of the square input the network takes, in pixels. */
    public int inputSize() {
        return nativeInputSize(this.handle);
    }

    /**
     * Scales the image region (x0, y0, width, height of the source) into the network input.
     * Exactly one of the pixel sources is given: an RGBA buffer, RGBA bytes or ARGB ints.
     */
    public void setInput(ByteBuffer rgbaBuffer, byte[] rgbaBytes, int[] argb, int imageWidth, int imageHeight,
                         int x0, int y0, int width, int height) {
        nativeSetInput(this.handle, rgbaBuffer, rgbaBytes, argb, imageWidth, imageHeight, x0, y0, width, height);
    }

    /** Runs the network on the current input; false when the native run failed. */
    public boolean invoke() {
        return nativeInvoke(this.handle);
    }

    public int outputCount() {
        return nativeOutputCount(this.handle);
    }

    public float[] output(int index) {
        return nativeOutput(this.handle, index);
    }

    @Override
    public synchronized void close() {
        if (this.handle != 0) {
            nativeDestroy(this.handle);
            this.handle = 0;
        }
    }

    private static native long nativeCreate(int kind, byte[] model, boolean multiThreaded);

    private static native int nativeInputSize(long handle);

    private static native void nativeSetInput(long handle, ByteBuffer rgbaBuffer, byte[] rgbaBytes, int[] argb,
                                              int imageWidth, int imageHeight, int x0, int y0, int width, int height);

    private static native boolean nativeInvoke(long handle);

    private static native int nativeOutputCount(long handle);

    private static native float[] nativeOutput(long handle, int index);

    private static native void nativeDestroy(long handle);
}
