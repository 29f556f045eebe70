package me.didit.sdk.autodetection.tinydetect.document;

import kotlin.jvm.functions.Function2;

/** The comparison lambda of non-max suppression: candidates by descending score. */
public final class CandidateScoreComparison implements Function2<Object, Object, Integer> {
    @Override
    public Integer invoke(Object first, Object second) {
        return TinyDocumentDetector.compareByScore((ObjectCandidate) first, (ObjectCandidate) second);
    }
}
