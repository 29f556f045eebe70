/*
 * Prepares a face for pose inference and reads the pose model's trailing geometry. faceRegion
 * turns a detection's box and first two keypoints into a rotated square region in photo-relative
 * units. regionBounds converts that region into a clamped pixel rectangle. regionPixels crops the
 * rectangle from the photo and resamples it by area averaging into an RGBA byte buffer.
 * readGeometry separately parses the canonical points and weights stored at the end of the model
 * bytes; regionPixels relies on areaTaps emitting taps in ascending target order.
 */
package me.didit.sdk.autodetection.tinydetect.pose;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.autodetection.tinydetect.TinyBoundingBox;
import me.didit.sdk.autodetection.tinydetect.TinyDetection;
import me.didit.sdk.autodetection.tinydetect.TinyKeypoint;
import me.didit.sdk.autodetection.tinydetect.TinyMathKt;

import unnamed.CollectionOperations;
import unnamed.InterpolationUtils;
import unnamed.Lists;
import unnamed.RowCursor;
import unnamed.Unreachable;

public final class FacePoseModelKt {
    private static final double AREA_EPSILON = 0.001;
    /**
     * Marker int, read little-endian, that starts the 8-byte geometry header.
     */
    private static final int GEOMETRY_MAGIC = 1297040711;
    private static final double MAX_REGION_SIDE = 512.0;
    private static final double PITCH_OFFSET_DEGREES = 3.29;
    /**
     * Pixels added on each side of the rotated region's hull before clamping to the photo.
     */
    private static final double REGION_MARGIN = 2.0;
    /**
     * Region side as a multiple of the larger bounding-box side.
     */
    private static final double REGION_SCALE = 1.5;

    // Area-averaging taps: each target index collects weighted source indices it overlaps.
    private static final List<AreaTap> areaTaps(int sourceSize, int targetSize) {
        double source = sourceSize;
        // Each target covers step source pixels. E.g. source 5, target 2 gives step 2.5: target 0
        // takes sources 0 and 1 at 0.4 and a tail of source 2 at 0.2, and target 1 takes a lead of
        // source 2 at 0.2 and sources 3 and 4 at 0.4, so each target's weights sum to 1.
        double step = source / targetSize;
        ArrayList<AreaTap> taps = new ArrayList<>();
        for (int target = 0; target < targetSize; target++) {
            double start = target * step;
            double end = start + step;
            double ceil = Math.ceil(start);
            double floor = Math.floor(end);
            // Limits the covered length to what remains of the source, so weights are normalised
            // over real pixels only.
            double span = Math.min(step, source - start);
            double leadFraction = Math.min(ceil, end) - start;
            // The 0.001 threshold drops slivers left by floating-point rounding.
            if (leadFraction > 0.001) {
                taps.add(new AreaTap(target, (int) ceil - 1, leadFraction / span));
            }
            int floorIndex = (int) floor;
            for (int fullIndex = (int) ceil; fullIndex < floorIndex; fullIndex++) {
                taps.add(new AreaTap(target, fullIndex, 1.0 / span));
            }
            double tailFraction = end - floor;
            // floor >= ceil skips the tail when the whole interval lies inside one source pixel,
            // already counted as the lead; e.g. start 1.6, end 1.9 gives ceil 2, floor 1 and a
            // single tap on pixel 1 with weight 1. floor < source keeps the index in range.
            if (tailFraction > 0.001 && floor < source && floor >= ceil) {
                taps.add(new AreaTap(target, floorIndex, Math.min(Math.min(tailFraction, 1.0), span) / span));
            }
        }
        return taps;
    }

    /**
     * Returns null with fewer than two keypoints. Keypoint differences are multiplied by width and
     * height while the box, in pixels, is divided by them, so cx, cy, width and height come out as
     * fractions of the photo.
     */
    public static final FaceRegion faceRegion(TinyDetection detection, int width, int height) {
        if (detection.getKeypoints().size() < 2) {
            return null;
        }
        TinyBoundingBox boundingBox = detection.getBoundingBox();
        List<TinyKeypoint> keypoints = detection.getKeypoints();
        TinyKeypoint first = keypoints.get(0);
        TinyKeypoint second = keypoints.get(1);
        double dy = -((double) second.getY() - first.getY());
        double heightD = height;
        double dx = (double) second.getX() - first.getX();
        double widthD = width;
        // Negating both dy and atan2 gives the angle with y pointing down: level keypoints give 0,
        // and keypoint 1 directly below keypoint 0 gives +pi/2.
        double angle = -StrictMath.atan2(dy * heightD, dx * widthD);
        // E.g. a 100x120 box gives side 180, stored as 180/width and 180/height so the region
        // stays square in pixels.
        double side = Math.max((double) boundingBox.getWidth(), (double) boundingBox.getHeight()) * REGION_SCALE;
        double originX = boundingBox.getOriginX();
        double cx = (boundingBox.getWidth() / 2.0 + originX) / widthD;
        double originY = boundingBox.getOriginY();
        double cy = (boundingBox.getHeight() / 2.0 + originY) / heightD;
        // Wrap the angle into [-pi, pi).
        double wrapped = angle - Math.floor((3.141592653589793 + angle) / 6.283185307179586) * 6.283185307179586;
        return new FaceRegion(cx, cy, side / widthD, side / heightD, wrapped);
    }

    // Scans backwards for the geometry block appended after the model weights.
    public static final PoseGeometry readGeometry(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Searching from the end finds the header nearest the end, and a stray magic value inside
        // the weights is ignored unless the length check also holds.
        for (int offset = bytes.length - 8; -1 < offset; offset--) {
            if (buffer.getInt(offset) == GEOMETRY_MAGIC) {
                // Read as unsigned, so a negative int becomes a large long that fails the length
                // check instead of wrapping.
                long countLong = ((long) buffer.getInt(offset + 4)) & 4294967295L;
                // Each point takes 16 bytes after the header: three coordinate floats and one
                // weight float. E.g. count 2 requires the header at length - 40.
                if (16 * countLong + ((long) (offset + 8)) == ((long) bytes.length)) {
                    int count = (int) countLong;
                    ArrayList canon = new ArrayList(count);
                    int j = 0;
                    for (int p = 0; p < count; p++) {
                        int base = p * 3;
                        canon.add(new double[]{readFloat(buffer, offset, base), readFloat(buffer, offset, base + 1), readFloat(buffer, offset, base + 2)});
                    }
                    double[] weights = new double[count];
                    while (j < count) {
                        // Weights follow all count*3 coordinate floats.
                        weights[j] = readFloat(buffer, offset, count * 3 + j);
                        j++;
                    }
                    return new PoseGeometry(canon, weights);
                }
            }
        }
        Unreachable.fail("pose model has no geometry");
        return null;
    }

    /**
     * index counts 4-byte floats after the 8-byte header at offset.
     */
    private static final double readFloat(ByteBuffer buffer, int offset, int index) {
        return (double) buffer.getFloat(offset + 8 + (index * 4));
    }

    /**
     * Rotates the region's half-extents by its angle to get four corners in pixels, then takes
     * their axis-aligned hull. Left and top are floored, right and bottom ceiled plus one, each
     * widened by REGION_MARGIN and clamped to the photo, so width or height is zero or negative
     * when the region lies outside the photo.
     */
    public static final RegionBounds regionBounds(FaceRegion region, int photoWidth, int photoHeight) {
        double cos = StrictMath.cos(region.getRotation());
        double sin = StrictMath.sin(region.getRotation());
        double width = region.getWidth() * photoWidth / 2.0;
        double height = region.getHeight() * photoHeight / 2.0;
        double[] signs = {-1.0d, 1.0d};
        ArrayList xs = new ArrayList();
        for (int row = 0; row < 2; row++) {
            double sign = signs[row];
            ArrayList xRow = new ArrayList(2);
            for (int col = 0; col < 2; col++) {
                xRow.add(Double.valueOf((region.getCx() * photoWidth) + (sign * width * cos) - (signs[col] * height * sin)));
            }
            Lists.addRow(xs, xRow);
        }
        ArrayList ys = new ArrayList();
        for (int row2 = 0; row2 < 2; row2++) {
            double sign2 = signs[row2];
            ArrayList yRow = new ArrayList(2);
            for (int col2 = 0; col2 < 2; col2++) {
                yRow.add(Double.valueOf((region.getCy() * photoHeight) + (sign2 * width * sin) + (signs[col2] * height * cos)));
            }
            Lists.addRow(ys, yRow);
        }
        // E.g. an unrotated region of 0.25 by 0.25 centred in a 400x400 photo has corners at 150
        // and 250, giving left 148, right 253 and width 105.
        double left = Math.max(0.0d, Math.floor(CollectionOperations.min(xs)) - REGION_MARGIN);
        double top = Math.max(0.0d, Math.floor(CollectionOperations.min(ys)) - REGION_MARGIN);
        double right = Math.min(photoWidth, Math.ceil(CollectionOperations.max(xs)) + REGION_MARGIN + 1.0d);
        double bottom = Math.min(photoHeight, Math.ceil(CollectionOperations.max(ys)) + REGION_MARGIN + 1.0d);
        return new RegionBounds((int) left, (int) top, (int) (right - left), (int) (bottom - top));
    }

    /**
     * Output is outWidth*outHeight pixels as R, G, B, A bytes. With matching sizes rows are copied
     * directly; otherwise resampling is separable: each source row is averaged horizontally into
     * colAcc, added into rowAcc with the row tap's weight, and rowAcc is written when the target
     * row changes.
     */
    public static final byte[] regionPixels(PosePhoto photo, RegionBounds bounds, int outWidth, int outHeight) {
        byte[] out = new byte[outWidth * outHeight * 4];
        int[] row = new int[bounds.getWidth()];
        if (outWidth == bounds.getWidth() && outHeight == bounds.getHeight()) {
            int boundsHeight = bounds.getHeight();
            for (int y = 0; y < boundsHeight; y++) {
                photo.getReadRow().invoke(bounds.getX0(), bounds.getY0() + y, bounds.getWidth(), row);
                TinyMathKt.toRgba(row, out, y * outWidth * 4, bounds.getWidth());
            }
            return out;
        }
        List<AreaTap> colTaps = areaTaps(bounds.getWidth(), outWidth);
        int rowLen = outWidth * 4;
        double[] colAcc = new double[rowLen];
        double[] rowAcc = new double[rowLen];
        RowCursor cursor = new RowCursor();
        int lastSource = -1;
        for (AreaTap rowTap : areaTaps(bounds.getHeight(), outHeight)) {
            // Row taps arrive in ascending target order, so a new target means the previous output
            // row is complete.
            if (rowTap.getTarget() != cursor.row) {
                flushRow(cursor, outWidth, rowAcc, out);
                cursor.row = rowTap.getTarget();
            }
            // The tail of one target and the lead of the next share a source row, so the row is
            // read and averaged horizontally only when the source changes.
            if (rowTap.getSource() != lastSource) {
                photo.getReadRow().invoke(bounds.getX0(), bounds.getY0() + rowTap.getSource(), bounds.getWidth(), row);
                Arrays.fill(colAcc, 0, rowLen, 0.0d);
                for (AreaTap colTap : colTaps) {
                    // pixel is a packed ARGB int: red in bits 16-23, green 8-15, blue 0-7, and
                    // alpha the top byte, taken with >>> so it stays in 0..255.
                    int pixel = row[colTap.getSource()];
                    int base = colTap.getTarget() * 4;
                    double r = colAcc[base];
                    colAcc[base] = ((double) ((pixel >> 16) & 255)) * colTap.getWeight() + r;
                    int g = base + 1;
                    double gv = colAcc[g];
                    colAcc[g] = ((double) ((pixel >> 8) & 255)) * colTap.getWeight() + gv;
                    int b = base + 2;
                    double bv = colAcc[b];
                    colAcc[b] = ((double) (pixel & 255)) * colTap.getWeight() + bv;
                    int a = base + 3;
                    double av = colAcc[a];
                    colAcc[a] = ((double) (pixel >>> 24)) * colTap.getWeight() + av;
                }
                lastSource = rowTap.getSource();
            }
            for (int k = 0; k < rowLen; k++) {
                double prev = rowAcc[k];
                rowAcc[k] = colAcc[k] * rowTap.getWeight() + prev;
            }
        }
        // Writes the last target row, which no later target change flushes.
        flushRow(cursor, outWidth, rowAcc, out);
        return out;
    }

    /**
     * Rounds each accumulated channel to the nearest integer (ties to even), clamps to 0..255,
     * writes it at the cursor's row and then zeroes the accumulator for the next row.
     */
    private static final Unit flushRow(RowCursor cursor, int width, double[] acc, byte[] out) {
        int base = cursor.row * width * 4;
        int length = acc.length;
        for (int k = 0; k < length; k++) {
            out[base + k] = (byte) (int) InterpolationUtils.clamp(Math.rint(acc[k]), 0.0d, 255.0d);
        }
        Arrays.fill(acc, 0, acc.length, 0.0d);
        return Unit.INSTANCE;
    }
}
