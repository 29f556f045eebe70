/*
 * Pairs a stride-2 depthwise layer with the pointwise layer after it; netScore applies each
 * block's two layers in that order.
 */
package me.didit.sdk.features.face.quality;

public final class E3Block {
    private final E3Layer depthwise;
    private final E3Layer pointwise;

    public E3Block(E3Layer depthwise, E3Layer pointwise) {
        this.depthwise = depthwise;
        this.pointwise = pointwise;
    }

    public final E3Layer getDepthwise() {
        return this.depthwise;
    }

    public final E3Layer getPointwise() {
        return this.pointwise;
    }
}
