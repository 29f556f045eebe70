package me.didit.sdk.features.face.camera;

import java.util.Comparator;
import java.util.List;

import unnamed.ComparatorChain;
import unnamed.CollectionOperations;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import unnamed.Selector;

// Stream size policy: a 960x540 target at a fixed frame rate, with even-aligned letterboxing.
public final class FaceStreamGeometry {
    public static final int FRAME_RATE = 20;
    public static final FaceStreamGeometry INSTANCE = new FaceStreamGeometry();
    public static final int TARGET_HEIGHT = 540;
    public static final int TARGET_WIDTH = 960;
    public static final int $stable = 0;
    private FaceStreamGeometry() {
        super();
    }
    public static Comparable aspectDistanceKey(PixelSize size) {
        return preferredStreamSizes$lambda$0(size);
    }
    public static Comparable coverageKey(PixelSize size) {
        return preferredStreamSizes$lambda$1(size);
    }
    private static final Comparable preferredStreamSizes$lambda$0(PixelSize size) {
        return INSTANCE.aspectDistance(size);
    }
    private static final Comparable preferredStreamSizes$lambda$1(PixelSize size) {
        // Covering sizes get 0 and others get 1, so as an ascending key it puts sizes of at least
        // 960x540 first.
        return INSTANCE.covers(size) ? 0 : 1;
    }
    // Orders stream sizes by the selector keys, then by pixel area: ascending for sizes covering the target,
    // descending otherwise.
    public final List<PixelSize> preferredStreamSizes(List<PixelSize> sizes) {
        sizes.getClass();
        Function1[] selectors = {new Selector(17), new Selector(18)};
        ComparatorChain chain = new ComparatorChain(0, selectors);
        Comparator<PixelSize> order = (first, second) -> {
            int compare = chain.compare(first, second);
            if (compare != 0) {
                return compare;
            }
            // Areas are computed in long so large sizes cannot overflow int.
            long firstArea = (long) first.getWidth() * first.getHeight();
            long secondArea = (long) second.getWidth() * second.getHeight();
            // Among covering sizes the smallest area wins, since it has the least excess to scale
            // down. Among the rest the largest wins, since it is closest to the target.
            if (INSTANCE.covers(first)) {
                return Long.compare(firstArea, secondArea);
            }
            return Long.compare(secondArea, firstArea);
        };
        return CollectionOperations.sortedWith(sizes, order);
    }
    final boolean covers(PixelSize $this$covers) {
        return $this$covers.getWidth() >= TARGET_WIDTH && $this$covers.getHeight() >= TARGET_HEIGHT;
    }
    private final double aspectDistance(PixelSize $this$aspectDistance) {
        // 1.777... is 16:9, the aspect of 960x540.
        return Math.abs(($this$aspectDistance.getWidth() / (double) $this$aspectDistance.getHeight()) - 1.7777777777777777);
    }
    private final int roundedDivision(long numerator, int denominator) {
        // Rounds half up for non-negative numerators, so 7 / 2 gives 4.
        return (int) ((numerator + (denominator / 2)) / denominator);
    }
    // Caps the capture size at the target stream size and pairs it with the even-aligned letterbox rect.
    public final Pair<PixelRect, PixelSize> adapt(PixelSize captureSize) {
        captureSize.getClass();
        // Each side is capped separately, so the aspect can change. A 1280x960 capture gives a
        // 960x540 stream and a visible rect of (0, 120, 1280, 720).
        PixelSize streamSize = new PixelSize(Math.min(captureSize.getWidth(), TARGET_WIDTH), Math.min(captureSize.getHeight(), TARGET_HEIGHT));
        PixelRect visibleRect = letterboxRect(captureSize, streamSize);
        return new Pair<>(visibleRect, streamSize);
    }
    // Centered crop of a sizeW x sizeH source to the target aspect (width x height, each falling back to the
    // source's own); null for an empty source.
    public final CanvasCrop canvasCrop(int sizeW, int sizeH, int width, int height) {
        if (sizeW == 0 || sizeH == 0) {
            return null;
        }
        double source = sizeW / (double) sizeH;
        // A zero target side falls back to the source's side, so when both are zero the whole
        // frame is kept. A 1280x720 source at 3:4 crops 540x720 starting at x 370.
        double target = (width != 0 ? width : sizeW) / (double) (height != 0 ? height : sizeH);
        double cropX;
        double cropY;
        double cropW;
        double cropH;
        if (source > target) {
            cropH = (double) sizeH;
            cropW = cropH * target;
            cropX = (sizeW - cropW) / 2.0;
            cropY = 0.0;
        } else {
            cropW = (double) sizeW;
            cropH = cropW / target;
            cropX = 0.0;
            cropY = (sizeH - cropH) / 2.0;
        }
        // Offsets and sizes keep their fractions; the two ints are the rounded pixel sizes.
        return new CanvasCrop(cropX, cropY, cropW, cropH, (int) Math.round(cropW), (int) Math.round(cropH));
    }
    // Letterbox rect aligned to even offsets and even sizes, growing by one pixel where the frame has room.
    public final PixelRect letterboxRect(PixelSize context, PixelSize sessionSize) {
        context.getClass();
        sessionSize.getClass();
        PixelRect visibleRect = letterboxRegion(context, sessionSize);
        // & -2 rounds non-negative offsets down to even.
        int left = visibleRect.getX() & -2;
        int top = visibleRect.getY() & -2;
        boolean canGrowWidth = left + visibleRect.getWidth() < context.getWidth();
        boolean canGrowHeight = top + visibleRect.getHeight() < context.getHeight();
        // Adding one before clearing the low bit rounds an odd size up when the frame has room
        // past it, and down otherwise. So 719 becomes 720 or 718.
        return new PixelRect(left, top, (visibleRect.getWidth() + (canGrowWidth ? 1 : 0)) & -2, (visibleRect.getHeight() + (canGrowHeight ? 1 : 0)) & -2);
    }
    // Centered fit-inside rect of the session aspect within the frame; empty for an empty session size.
    private final PixelRect letterboxRegion(PixelSize $this$letterboxRegion, PixelSize sessionSize) {
        PixelSize effective;
        if (sessionSize.getWidth() <= 0 || sessionSize.getHeight() <= 0) {
            return new PixelRect(0, 0, 0, 0);
        }
        // Aspects are compared by cross-multiplying in long, which avoids both division and int
        // overflow.
        final long lhs = (sessionSize.getWidth() * (long) $this$letterboxRegion.getHeight());
        long rhs = (sessionSize.getHeight() * (long) $this$letterboxRegion.getWidth());
        // The session is relatively wider than the frame, so the full frame width is kept and the
        // height is derived from it.
        if (rhs < lhs) {
            effective = new PixelSize($this$letterboxRegion.getWidth(), roundedDivision(rhs, sessionSize.getWidth()));
        } else {
            effective = new PixelSize(roundedDivision(lhs, sessionSize.getHeight()), $this$letterboxRegion.getHeight());
        }
        // Clamps a rounded size that would overshoot the frame.
        int w = Math.min($this$letterboxRegion.getWidth(), effective.getWidth());
        int h = Math.min($this$letterboxRegion.getHeight(), effective.getHeight());
        // Integer halving leaves an odd leftover pixel on the right or bottom.
        return new PixelRect(($this$letterboxRegion.getWidth() - w) / 2, ($this$letterboxRegion.getHeight() - h) / 2, w, h);
    }
}
