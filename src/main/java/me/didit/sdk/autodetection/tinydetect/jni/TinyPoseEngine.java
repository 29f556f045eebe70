package me.didit.sdk.autodetection.tinydetect.jni;

import java.io.Closeable;

/**
 * JNI wrapper of the face-landmark network in libdidit_tinydetect. The engine owns its memory;
 * buffers are addressed by the int offsets it hands out (0 means the allocation failed).
 */
public final class TinyPoseEngine implements Closeable {
    static {
        System.loadLibrary("didit_tinydetect");
    }

    private long handle;

    public TinyPoseEngine() {
        this.handle = nativeCreate();
    }

    /** Allocates room for [size] bytes of weights. */
    public int weightsBuffer(int size) {
        return nativeWeightsBuffer(this.handle, size);
    }

    public void writeBytes(int address, byte[] bytes) {
        nativeWriteBytes(this.handle, address, bytes);
    }

    /** Loads the weights written at [address]; nonzero on success. */
    public int load(int address, int size) {
        return nativeLoad(this.handle, address, size);
    }

    /** Allocates the RGBA region buffer of the given size. */
    public int regionBuffer(int width, int height) {
        return nativeRegionBuffer(this.handle, width, height);
    }

    /** The rotated face region, the photo size and the crop origin, in region-buffer pixels. */
    public void setRoi(double cx, double cy, double width, double height, double rotation,
                       double photoWidth, double photoHeight, double cropX, double cropY) {
        nativeSetRoi(this.handle, cx, cy, width, height, rotation, photoWidth, photoHeight, cropX, cropY);
    }

    /** Warps the region into the network input; nonzero on success. */
    public int prep() {
        return nativePrep(this.handle);
    }

    /** Runs the network; returns the address of its output floats. */
    public int infer() {
        return nativeInfer(this.handle);
    }

    public int outputCount() {
        return nativeOutputCount(this.handle);
    }

    public double[] readFloats(int address, int count) {
        return nativeReadFloats(this.handle, address, count);
    }

    @Override
    public synchronized void close() {
        if (this.handle != 0) {
            nativeDestroy(this.handle);
            this.handle = 0;
        }
    }

    private static native long nativeCreate();

    private static native int nativeWeightsBuffer(long handle, int size);

    private static native void nativeWriteBytes(long handle, int address, byte[] bytes);

    private static native int nativeLoad(long handle, int address, int size);

    private static native int nativeRegionBuffer(long handle, int width, int height);

    private static native void nativeSetRoi(long handle, double cx, double cy, double width, double height,
                                            double rotation, double photoWidth, double photoHeight,
                                            double cropX, double cropY);

    private static native int nativePrep(long handle);

    private static native int nativeInfer(long handle);

    private static native int nativeOutputCount(long handle);

    private static native double[] nativeReadFloats(long handle, int address, int count);

    private static native void nativeDestroy(long handle);
}
