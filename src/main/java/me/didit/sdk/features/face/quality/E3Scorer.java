/*
 * Scores a set of Y/U/V planes; E3Net implements it through netScore.
 */
package me.didit.sdk.features.face.quality;

public interface E3Scorer {
    double score(E3Planes e3Planes);
}
