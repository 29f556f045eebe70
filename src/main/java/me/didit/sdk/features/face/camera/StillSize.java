package me.didit.sdk.features.face.camera;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import me.didit.sdk.features.face.capture.JsMathKt;

import unnamed.CollectionOperations;
import unnamed.Unreachable;

// Still-size geometry: capability ranges, preference ordering, request sizing, and nearest-size selection.
public final class StillSize {
    public static final StillSize INSTANCE = new StillSize();
    public static final int $stable = 0;
    private StillSize() {
        super();
    }
    // L1 distance between a size and the target; a non-positive target dimension is ignored.
    final int sizeDistance(PixelSize entry, int targetWidth, int targetHeight) {
        // 1280x720 against 1920x1080 gives 640 + 360 = 1000. With a target height of 0, only the
        // width counts.
        int widthDiff = targetWidth > 0 ? Math.abs(entry.getWidth() - targetWidth) : 0;
        int heightDiff = targetHeight > 0 ? Math.abs(entry.getHeight() - targetHeight) : 0;
        return widthDiff + heightDiff;
    }
    // Snaps a value to the step lattice above minimum and clamps it into [minimum, maximum].
    private final double validDimension(double value, int minimum, int maximum, int step) {
        double stepScale = step > 0 ? step : 1;
        // Snaps before clamping, so a maximum that is off the step lattice can still be returned.
        // With min 480, max 1920 and step 16, 1005 snaps to 1008.
        return Math.max((double) minimum, Math.min((double) maximum, (JsMathKt.jsRound((value - minimum) / stepScale) * stepScale) + minimum));
    }
    // Orders sizes by distance to the pick; without a pick the order is unchanged.
    public final List<PixelSize> preferenceOrder(List<PixelSize> sizes, PixelSize pick) {
        sizes.getClass();
        if (pick == null) {
            // Returns the same list, not a sorted copy.
            return sizes;
        }
        Comparator<PixelSize> byDistance = (first, second) -> Integer.compare(
                INSTANCE.sizeDistance(first, pick.getWidth(), pick.getHeight()),
                INSTANCE.sizeDistance(second, pick.getWidth(), pick.getHeight()));
        return CollectionOperations.sortedWith(sizes, byDistance);
    }
    // Requested still size with the width x height aspect inside the photo capability ranges, fitted at full width
    // or at full height, whichever comes closer to the aspect; null without capabilities or dimensions.
    public final PixelSize request(int width, int height, PhotoCapabilities capabilities) {
        if (capabilities != null && width != 0 && height != 0) {
            PhotoRange widthRange = capabilities.getImageWidth();
            PhotoRange heightRange = capabilities.getImageHeight();
            // A zero bound in either range makes the capabilities unusable, and the method returns
            // null.
            if (widthRange.getMax() != 0 && widthRange.getMin() != 0 && heightRange.getMax() != 0 && heightRange.getMin() != 0) {
                double aspect = (double) width / height;
                int widthStep = widthRange.getStep() == 0 ? 1 : widthRange.getStep();
                int heightStep = heightRange.getStep() == 0 ? 1 : heightRange.getStep();
                // Only the derived side is snapped; the full side is the range maximum as is.
                double preferredWidth = widthRange.getMax();
                double preferredHeight = validDimension(preferredWidth / aspect, heightRange.getMin(), heightRange.getMax(), heightStep);
                double preferredHeight2 = heightRange.getMax();
                double preferredWidth2 = validDimension(preferredHeight2 * aspect, widthRange.getMin(), widthRange.getMax(), widthStep);
                // The strict comparison gives ties to the full-height fit. With width 640–4032 and
                // height 480–3024 at 16:9, 4032x2268 beats 4032x3024, whose width was clamped.
                if (Math.abs((preferredWidth / preferredHeight) - aspect) < Math.abs((preferredWidth2 / preferredHeight2) - aspect)) {
                    return new PixelSize((int) preferredWidth, (int) preferredHeight);
                }
                return new PixelSize((int) preferredWidth2, (int) preferredHeight2);
            }
        }
        return null;
    }
    // Selects the size closest to the target; the first wins ties, null for an empty list.
    public final PixelSize select(List<PixelSize> sizes, PixelSize target) {
        sizes.getClass();
        int targetWidth = target != null ? target.getWidth() : 0;
        int targetHeight = target != null ? target.getHeight() : 0;
        PixelSize best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (PixelSize candidate : sizes) {
            int distance = INSTANCE.sizeDistance(candidate, targetWidth, targetHeight);
            // The strict comparison keeps the first of equal candidates. A null target makes every
            // distance 0, so the first size is returned.
            if (distance < bestDistance) {
                best = candidate;
                bestDistance = distance;
            }
        }
        return best;
    }
    // Photo capability ranges spanning the smallest and largest width and height of the sizes, step 1;
    // null for no sizes.
    public final PhotoCapabilities capabilities(List<PixelSize> sizes) {
        sizes.getClass();
        if (sizes.isEmpty()) {
            return null;
        }
        Iterator<PixelSize> iterator = sizes.iterator();
        if (!iterator.hasNext()) {
            Unreachable.noSuchElement();
            return null;
        }
        int minimumWidth = iterator.next().getWidth();
        while (iterator.hasNext()) {
            int width = iterator.next().getWidth();
            if (minimumWidth > width) {
                minimumWidth = width;
            }
        }
        iterator = sizes.iterator();
        if (!iterator.hasNext()) {
            Unreachable.noSuchElement();
            return null;
        }
        int maximumWidth = iterator.next().getWidth();
        while (iterator.hasNext()) {
            int width = iterator.next().getWidth();
            if (maximumWidth < width) {
                maximumWidth = width;
            }
        }
        // Each bound is taken independently, so the pair of extremes need not be a size in the
        // list. Step 1 means request() snaps only to whole pixels.
        PhotoRange widthRange = new PhotoRange(minimumWidth, maximumWidth, 1);
        iterator = sizes.iterator();
        if (!iterator.hasNext()) {
            Unreachable.noSuchElement();
            return null;
        }
        int minimumHeight = iterator.next().getHeight();
        while (iterator.hasNext()) {
            int height = iterator.next().getHeight();
            if (minimumHeight > height) {
                minimumHeight = height;
            }
        }
        iterator = sizes.iterator();
        if (!iterator.hasNext()) {
            Unreachable.noSuchElement();
            return null;
        }
        int maximumHeight = iterator.next().getHeight();
        while (iterator.hasNext()) {
            int height = iterator.next().getHeight();
            if (maximumHeight < height) {
                maximumHeight = height;
            }
        }
        PhotoRange heightRange = new PhotoRange(minimumHeight, maximumHeight, 1);
        return new PhotoCapabilities(widthRange, heightRange);
    }
}
