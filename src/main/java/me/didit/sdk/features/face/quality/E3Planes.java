/*
 * Carries three float planes; windowPlanes fills them as 256x256 row-major arrays, which
 * netScore's fixed 65536-value loops rely on.
 */
package me.didit.sdk.features.face.quality;

/**
 * Y/U/V planes of a face window.
 */
public final class E3Planes {
    private final float[] u;
    private final float[] v;
    private final float[] y;

    public E3Planes(float[] y, float[] u, float[] v) {
        super();
        this.y = y;
        this.u = u;
        this.v = v;
    }

    public final float[] getU() {
        return this.u;
    }

    public final float[] getV() {
        return this.v;
    }

    public final float[] getY() {
        return this.y;
    }
}
