/*
 * Describes how to read a detection model's outputs. It records which output arrays hold box
 * locations and scores, the counts of boxes, classes and coordinates per box, and the scale
 * divisors used to decode boxes. It also records whether to exponentiate sizes or apply a sigmoid
 * to scores, an optional threshold, the class labels, and one anchor per box. Companion.parse
 * builds it from a binary blob: it checks the header, reads the JSON section, then copies the
 * anchors from the bytes that follow. The getters return the stored anchors array and labels list
 * themselves.
 */
package me.didit.sdk.autodetection.tinydetect.document;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.Preconditions;
import unnamed.TextCharsets;

public final class DocumentMeta {
    /**
     * Expected value of the first little-endian int in the metadata blob; parse rejects any other
     * value.
     */
    public static final int MAGIC = 826559812;
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Four floats per box, read by the detector in the order y, x, height, width; the length is
     * numBoxes * 4.
     */
    private final float[] anchors;
    private final boolean applyExponentialOnBoxSize;
    private final float hScale;
    private final List<String> labels;
    private final int locationOutput;
    private final int numBoxes;
    private final int numClasses;
    private final int numCoords;
    private final int scoreOutput;
    /**
     * Null when the JSON has no scoreThreshold key or holds null for it; the detector then uses
     * its own fallback.
     */
    private final Float scoreThreshold;
    private final boolean sigmoidScore;
    private final float wScale;
    private final float xScale;
    private final float yScale;

    public DocumentMeta(List<String> labels, int locationOutput, int scoreOutput, int numClasses, int numBoxes, int numCoords, float xScale, float yScale, float wScale, float hScale, boolean applyExponentialOnBoxSize, boolean sigmoidScore, Float scoreThreshold, float[] anchors) {
        this.labels = labels;
        this.locationOutput = locationOutput;
        this.scoreOutput = scoreOutput;
        this.numClasses = numClasses;
        this.numBoxes = numBoxes;
        this.numCoords = numCoords;
        this.xScale = xScale;
        this.yScale = yScale;
        this.wScale = wScale;
        this.hScale = hScale;
        this.applyExponentialOnBoxSize = applyExponentialOnBoxSize;
        this.sigmoidScore = sigmoidScore;
        this.scoreThreshold = scoreThreshold;
        this.anchors = anchors;
    }

    public final float[] getAnchors() {
        return this.anchors;
    }

    public final boolean getApplyExponentialOnBoxSize() {
        return this.applyExponentialOnBoxSize;
    }

    public final float getHScale() {
        return this.hScale;
    }

    public final List<String> getLabels() {
        return this.labels;
    }

    public final int getLocationOutput() {
        return this.locationOutput;
    }

    public final int getNumBoxes() {
        return this.numBoxes;
    }

    public final int getNumClasses() {
        return this.numClasses;
    }

    public final int getNumCoords() {
        return this.numCoords;
    }

    public final int getScoreOutput() {
        return this.scoreOutput;
    }

    public final Float getScoreThreshold() {
        return this.scoreThreshold;
    }

    public final boolean getSigmoidScore() {
        return this.sigmoidScore;
    }

    public final float getWScale() {
        return this.wScale;
    }

    public final float getXScale() {
        return this.xScale;
    }

    public final float getYScale() {
        return this.yScale;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Expects the key to hold a Double, which is what JsonReader produces for numbers. A
         * missing key fails with a NullPointerException when unboxed, and a value of another type
         * fails with a ClassCastException.
         */
        private final double parseNumber(Map<String, ? extends Object> map, String key) {
            Object value = map.get(key);
            return ((Double) value).doubleValue();
        }

        // Layout: magic (int), JSON length (int), JSON text, then numBoxes * 4 anchor floats, all little-endian.
        public final DocumentMeta parse(byte[] data) {
            // Little-endian order applies to both header ints read here.
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // The length is tested first, so a blob too short for the two header ints is rejected
            // before getInt could read past its end.
            if (data.length < 8 || buffer.getInt(0) != DocumentMeta.MAGIC) {
                Preconditions.fail("invalid detector metadata");
                return null;
            }
            int jsonLength = buffer.getInt(4);
            // The JSON text starts right after the 8-byte header and spans jsonLength bytes. A
            // length that runs past the end of data makes the String constructor throw.
            Map<String, Object> json = new JsonReader(new String(data, 8, jsonLength, TextCharsets.DEFAULT)).readObject();
            int numBoxes = (int) parseNumber(json, "numBoxes");
            // Example: numBoxes 100 gives 400 floats, read from 1600 bytes starting at offset
            // jsonLength + 8.
            float[] anchors = new float[numBoxes * 4];
            // Reads exactly numBoxes * 16 bytes; if the blob is too short for them, wrap throws
            // instead of leaving anchors partly filled.
            ByteBuffer.wrap(data, jsonLength + 8, numBoxes * 16).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(anchors);
            Object labelsValue = json.get("labels");
            // labels must be a JSON array. Each element is cast to String, so a non-string entry
            // fails, and a missing key fails when iterated.
            Iterable iterable = (List) labelsValue;
            ArrayList<String> labels = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                labels.add((String) next);
            }
            int locationOutput = (int) parseNumber(json, "locationOutput");
            int scoreOutput = (int) parseNumber(json, "scoreOutput");
            int numClasses = (int) parseNumber(json, "numClasses");
            int numCoords = (int) parseNumber(json, "numCoords");
            float xScale = (float) parseNumber(json, "xScale");
            float yScale = (float) parseNumber(json, "yScale");
            float wScale = (float) parseNumber(json, "wScale");
            float hScale = (float) parseNumber(json, "hScale");
            // Only a literal JSON true turns on each flag; a missing key, null or false leaves it
            // off.
            boolean applyExponential = Intrinsics.areEqual(json.get("applyExponentialOnBoxSize"), Boolean.TRUE);
            boolean sigmoidScore = Intrinsics.areEqual(json.get("sigmoidScore"), Boolean.TRUE);
            // Narrowed from double to float only when present, so a missing threshold stays null
            // rather than becoming 0.
            Double scoreThreshold = (Double) json.get("scoreThreshold");
            return new DocumentMeta(labels, locationOutput, scoreOutput, numClasses, numBoxes, numCoords, xScale, yScale, wScale, hScale, applyExponential, sigmoidScore, scoreThreshold != null ? Float.valueOf((float) scoreThreshold.doubleValue()) : null, anchors);
        }
    }
}
