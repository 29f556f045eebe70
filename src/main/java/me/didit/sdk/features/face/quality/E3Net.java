/*
 * Holds the scoring network's weights (first convolution, stride-2 blocks, final linear layer)
 * plus mu and sd, which standardise the raw output as (raw - mu)/sd. score hands this object and
 * the planes to netScore, which reads everything through these getters.
 */
package me.didit.sdk.features.face.quality;

import java.util.List;

public final class E3Net implements E3Scorer {
    private final double mu;
    private final double sd;
    private final E3Layer c1;
    private final List<E3Block> blocks;
    private final E3Layer scoreLayer;

    public E3Net(double mu, double sd, E3Layer c1, List<E3Block> blocks, E3Layer scoreLayer) {
        this.mu = mu;
        this.sd = sd;
        this.c1 = c1;
        this.blocks = blocks;
        this.scoreLayer = scoreLayer;
    }

    public final List<E3Block> getBlocks() {
        return this.blocks;
    }

    public final E3Layer getC1() {
        return this.c1;
    }

    public final double getMu() {
        return this.mu;
    }

    public final E3Layer getScoreLayer() {
        return this.scoreLayer;
    }

    public final double getSd() {
        return this.sd;
    }

    @Override
    public double score(E3Planes planes) {
        return E3ModelKt.netScore(this, planes);
    }
}
