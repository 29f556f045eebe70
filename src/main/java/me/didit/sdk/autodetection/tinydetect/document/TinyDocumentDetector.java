/*
 * Runs a document detection model and turns its raw output into labelled pixel boxes. detect
 * passes the image to a TinyRuntime, and decode then works on the frame in steps. It takes each
 * anchor's best class and box, drops those below the score threshold or with invalid size, and
 * keeps the highest-scoring boxes that overlap kept ones by no more than 0.3 IoU, up to
 * maxResults. It then maps the survivors to pixel boxes through the frame's projection. The parsed
 * metadata decides which outputs hold locations and scores and how they are scaled, and close
 * releases the runtime.
 */
package me.didit.sdk.autodetection.tinydetect.document;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.didit.sdk.autodetection.tinydetect.Projection;
import me.didit.sdk.autodetection.tinydetect.TinyBoundingBox;
import me.didit.sdk.autodetection.tinydetect.TinyCategory;
import me.didit.sdk.autodetection.tinydetect.TinyDetection;
import me.didit.sdk.autodetection.tinydetect.TinyFrame;
import me.didit.sdk.autodetection.tinydetect.TinyImage;
import me.didit.sdk.autodetection.tinydetect.TinyMathKt;
import me.didit.sdk.autodetection.tinydetect.TinyRuntime;
import me.didit.sdk.autodetection.tinydetect.jni.TinyDetectEngine;

import kotlin.jvm.functions.Function2;
import unnamed.CollectionOperations;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DispatchingComparator;
import kotlin.collections.EmptyList;
import unnamed.Unreachable;

public final class TinyDocumentDetector implements Closeable {
    public static final int $stable = 8;
    private final DocumentMeta meta;
    private final int maxResults;
    /**
     * Resolved once in the constructor. The option threshold wins, then the metadata threshold,
     * then -Float.MAX_VALUE, which lets every finite score through.
     */
    private final float scoreThreshold;
    private final TinyRuntime runtime;

    public TinyDocumentDetector(byte[] model, byte[] metadata, DocumentDetectorOptions options, boolean runtimeOption) {
        Float threshold;
        // Parsed before the threshold is resolved, because the metadata supplies the fallback
        // value.
        this.meta = DocumentMeta.Companion.parse(metadata);
        this.maxResults = options.getMaxResults();
        Float scoreThreshold = options.getScoreThreshold();
        if (scoreThreshold != null) {
            threshold = scoreThreshold;
        } else {
            Float metaThreshold = this.meta.getScoreThreshold();
            threshold = metaThreshold != null ? metaThreshold : Float.valueOf(-3.4028235E38f);
        }
        this.scoreThreshold = threshold.floatValue();
        // Only 0 is rejected; any negative value is accepted and means no cap in
        // nonMaxSuppression.
        if (this.maxResults == 0) {
            Unreachable.fail("Invalid `max_results` option: value must be != 0");
            throw null;
        }
        this.runtime = new TinyRuntime(TinyDetectEngine.Kind.DOCUMENT, model, false, runtimeOption);
    }

    public static int compareByScore(ObjectCandidate first, ObjectCandidate second) {
        return nonMaxSuppression$lambda$1(first, second);
    }

    public static int invokeComparison(CandidateScoreComparison comparison, Object first, Object second) {
        return nonMaxSuppression$lambda$2(comparison, first, second);
    }

    private final float boxSize(float value) {
        return this.meta.getApplyExponentialOnBoxSize() ? TinyMathKt.expf(value) : value;
    }

    /**
     * Scores are laid out box by box, numClasses per box. Locations use numCoords per box, and the
     * first four are y, x, height and width offsets relative to that box's anchor.
     */
    private final List<ObjectCandidate> decodeObjects(float[] locations, float[] scores) {
        ArrayList<ObjectCandidate> candidates = new ArrayList<>();
        float[] anchors = this.meta.getAnchors();
        int numBoxes = this.meta.getNumBoxes();
        for (int boxIndex = 0; boxIndex < numBoxes; boxIndex++) {
            int classId = -1;
            float bestScore = -3.4028235E38f;
            // Keeps the highest-scoring class. The strict comparison keeps the lowest index on
            // ties, and NaN scores never win.
            for (int classIndex = 0; classIndex < this.meta.getNumClasses(); classIndex++) {
                float score = scores[(this.meta.getNumClasses() * boxIndex) + classIndex];
                // The sigmoid is applied before comparing and thresholding, so the threshold and
                // the stored score are in the same space.
                if (this.meta.getSigmoidScore()) {
                    score = TinyMathKt.sigmoid(score);
                }
                if (bestScore < score) {
                    classId = classIndex;
                    bestScore = score;
                }
            }
            // Written as a negated less-than, so a score equal to the threshold is kept.
            if (!(bestScore < this.scoreThreshold)) {
                int coordOffset = this.meta.getNumCoords() * boxIndex;
                int anchorOffset = boxIndex * 4;
                float anchorY = anchors[anchorOffset];
                float anchorX = anchors[anchorOffset + 1];
                float anchorHeight = anchors[anchorOffset + 2];
                float anchorWidth = anchors[anchorOffset + 3];
                // Example: anchor y 0.5, anchor height 0.2, yScale 10 and a raw value of 1.0 give
                // centerY = 1.0 / 10 * 0.2 + 0.5 = 0.52.
                float centerY = ((locations[coordOffset] / this.meta.getYScale()) * anchorHeight) + anchorY;
                float centerX = ((locations[coordOffset + 1] / this.meta.getXScale()) * anchorWidth) + anchorX;
                // Example: without exponential sizing, a raw value of 2.5 with hScale 5 gives 0.5
                // * 0.2 = 0.1 for an anchor height of 0.2.
                float boxHeight = boxSize(locations[coordOffset + 2] / this.meta.getHScale()) * anchorHeight;
                float boxWidth = boxSize(locations[coordOffset + 3] / this.meta.getWScale()) * anchorWidth;
                float ymin = centerY - (boxHeight / 2.0f);
                float xmax = (boxWidth / 2.0f) + centerX;
                float xmin = centerX - (boxWidth / 2.0f);
                float ymax = (boxHeight / 2.0f) + centerY;
                // Width and height are recomputed from the edges, so they equal boxWidth and
                // boxHeight up to float rounding.
                float width = xmax - xmin;
                float height = ymax - ymin;
                // A negative size, which a negative raw value can give without exponential sizing,
                // drops the candidate, and so does a NaN size.
                ObjectCandidate objectCandidate = (width < 0.0f || height < 0.0f || Float.isNaN(width) || Float.isNaN(height)) ? null : new ObjectCandidate(bestScore, classId, xmin, ymin, width, height);
                if (objectCandidate != null) {
                    candidates.add(objectCandidate);
                }
            }
        }
        return candidates;
    }

    /**
     * Greedy suppression. Candidates are visited from the highest score down, and each is kept
     * only if its IoU with every box kept so far is at most iouThreshold. Class is ignored, so
     * overlapping boxes of different classes still suppress each other.
     */
    private final List<ObjectCandidate> nonMaxSuppression(List<ObjectCandidate> list, float iouThreshold, int maxCount) {
        ObjectCandidate overlapping;
        CandidateScoreComparison comparison = new CandidateScoreComparison();
        List<ObjectCandidate> sorted = CollectionOperations.sortedWith(list, new DispatchingComparator(4, comparison));
        // Any negative maxCount, such as the -1 default, means every surviving candidate is kept.
        if (maxCount <= -1) {
            maxCount = sorted.size();
        }
        ArrayList<ObjectCandidate> kept = new ArrayList<>();
        for (ObjectCandidate objectCandidate : sorted) {
            Iterator<ObjectCandidate> it = kept.iterator();
            while (true) {
                if (it.hasNext()) {
                    ObjectCandidate next = it.next();
                    if (TinyMathKt.intersectionOverUnion(next, objectCandidate) > iouThreshold) {
                        overlapping = next;
                        break;
                    }
                } else {
                    overlapping = null;
                    break;
                }
            }
            if (overlapping == null) {
                kept.add(objectCandidate);
                // Example: with maxCount 2 the loop stops after the second kept box and skips the
                // rest of the sorted list.
                if (kept.size() >= maxCount) {
                    break;
                }
            }
        }
        return kept;
    }

    // Orders candidates by descending score.
    private static final int nonMaxSuppression$lambda$1(ObjectCandidate objectCandidate, ObjectCandidate objectCandidate2) {
        // Example: scores 0.9 and 0.4 give 0.4 - 0.9 = -0.5, so 0.9 sorts first. A NaN difference
        // returns 0.
        float score = objectCandidate2.getScore() - objectCandidate.getScore();
        if (score < 0.0f) {
            return -1;
        }
        return score > 0.0f ? 1 : 0;
    }

    /**
     * Adapts a two-argument function that returns a Number into an int comparator result.
     */
    private static final int nonMaxSuppression$lambda$2(Function2 comparison, Object first, Object second) {
        return ((Number) comparison.invoke(first, second)).intValue();
    }

    /**
     * Candidates that map to equal pixel boxes are merged into one detection with several
     * categories, using TinyBoundingBox equality as the map key. LinkedHashMap keeps the score
     * order that suppression produced.
     */
    private final List<TinyDetection> toObjectDetections(List<ObjectCandidate> list, Projection projection, int width, int height) {
        Map<TinyBoundingBox, List<TinyCategory>> grouped = new LinkedHashMap<>();
        for (ObjectCandidate objectCandidate : list) {
            TinyBoundingBox pixelBox = TinyMathKt.pixelBox(objectCandidate, projection, width, height);
            List<TinyCategory> categories = grouped.get(pixelBox);
            if (categories == null) {
                categories = new ArrayList<>();
                grouped.put(pixelBox, categories);
            }
            boolean hasLabel = false;
            // A class index outside the label list gets index -1 and an empty label instead of
            // failing.
            if (objectCandidate.getClassId() >= 0 && objectCandidate.getClassId() < this.meta.getLabels().size()) {
                hasLabel = true;
            }
            categories.add(new TinyCategory(objectCandidate.getScore(), hasLabel ? objectCandidate.getClassId() : -1, hasLabel ? this.meta.getLabels().get(objectCandidate.getClassId()) : ""));
        }
        ArrayList<TinyDetection> detections = new ArrayList<>(grouped.size());
        for (Map.Entry<TinyBoundingBox, List<TinyCategory>> entry : grouped.entrySet()) {
            detections.add(new TinyDetection(entry.getValue(), EmptyList.INSTANCE, entry.getKey()));
        }
        return detections;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        this.runtime.close();
    }

    public final List<TinyDetection> decode(TinyFrame tinyFrame) {
        // Outputs are chosen by the metadata's locationOutput and scoreOutput indices. The IoU
        // threshold for suppression is fixed at 0.3.
        return toObjectDetections(nonMaxSuppression(decodeObjects(tinyFrame.getOutputs().get(this.meta.getLocationOutput()), tinyFrame.getOutputs().get(this.meta.getScoreOutput())), 0.3f, this.maxResults), tinyFrame.getProjection(), tinyFrame.getWidth(), tinyFrame.getHeight());
    }

    public final List<TinyDetection> detect(TinyImage tinyImage) {
        return decode(this.runtime.run(tinyImage));
    }

    /**
     * Bit 4 of mask substitutes the shared default options and bit 8 forces runtimeOption to true.
     * Example: mask 12 yields the defaults with runtimeOption true.
     */
    public TinyDocumentDetector(byte[] model, byte[] metadata, DocumentDetectorOptions options, boolean runtimeOption, int mask, DefaultConstructorMarker marker) {
        this(model, metadata, (mask & 4) != 0 ? DocumentDetectorOptions.Companion.getFE() : options, (mask & 8) != 0 ? true : runtimeOption);
    }
}
