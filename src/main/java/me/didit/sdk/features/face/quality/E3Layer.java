/*
 * Holds one layer's weights and biases; firstConv, depthwise, pointwise and the final score step
 * each read them in their own layout.
 */
package me.didit.sdk.features.face.quality;

public final class E3Layer {
    private final float[] bias;
    private final float[] weights;

    public E3Layer(float[] weights, float[] bias) {
        this.weights = weights;
        this.bias = bias;
    }

    public final float[] getB() {
        return this.bias;
    }

    public final float[] getW() {
        return this.weights;
    }
}
