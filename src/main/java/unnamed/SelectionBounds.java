/*
 * Converts positions between two anchor coordinate spaces and checks them against line bounds held
 * in bounds. isInRange always clamps through snapToRange and indexAt clamps on request; both then
 * map with toStart and query bounds.b. startAnchor begins null, so until it is assigned,
 * conversions return their input and clamping uses jj2.e.
 */
package unnamed;

public final class SelectionBounds {
    public final ff3 bounds;
    public tk1 startAnchor;
    public tk1 endAnchor;

    public SelectionBounds(ff3 bounds, tk1 coordinates) {
        this.bounds = bounds;
        this.startAnchor = null;
        this.endAnchor = coordinates;
    }

    // Clamps the position to the visible area of the start anchor within the end anchor.
    public final long snapToRange(long selectionPosition) {
        tk1 coordinates = this.startAnchor;
        // jj2.e remains the rectangle when startAnchor is null or not v(), or when endAnchor is
        // null.
        jj2 snapInfo = jj2.e;
        if (coordinates != null) {
            jj2 visibleBounds;
            if (coordinates.v()) {
                tk1 container = this.endAnchor;
                if (container != null) {
                    visibleBounds = container.J(coordinates, true);
                } else {
                    visibleBounds = null;
                }
            } else {
                visibleBounds = snapInfo;
            }
            if (visibleBounds != null) {
                snapInfo = visibleBounds;
            }
        }
        float newX = a22.e(selectionPosition);
        // a and c bound x, b and d bound y; with a 0 and c 100, x 120 becomes 100 and -5 becomes
        // 0, while NaN passes through because both comparisons are false.
        newX = !(newX < snapInfo.a) ? (!(newX > snapInfo.c) ? newX : snapInfo.c) : snapInfo.a;
        float newY = a22.f(selectionPosition);
        float snappedSelectionDragStart = !(newY < snapInfo.b) ? (!(newY > snapInfo.d) ? newY : snapInfo.d) : snapInfo.b;
        return sg0.e(newX, snappedSelectionDragStart);
    }

    public final int indexAt(long position, boolean useCurrentSelectionBounds) {
        long positionInSelectionSpace;
        if (useCurrentSelectionBounds) {
            position = snapToRange(position);
        }
        positionInSelectionSpace = toStart(position);
        int lineIndex = this.bounds.b.e(positionInSelectionSpace);
        return lineIndex;
    }

    public final boolean isInRange(long position) {
        long positionInSelectionSpace = toStart(snapToRange(position));
        int lineIndex = this.bounds.b.c(a22.f(positionInSelectionSpace));
        // Both ends are inclusive: an x equal to g or h of the line found from y counts as in
        // range.
        return a22.e(positionInSelectionSpace) >= this.bounds.g(lineIndex) &&
                a22.e(positionInSelectionSpace) <= this.bounds.h(lineIndex);
    }

    public final long toStart(long position) {
        tk1 start = this.startAnchor;
        if (start != null && start.v()) {
            tk1 end = this.endAnchor;
            if (end != null && end.v()) {
                // Conversion happens only when both anchors exist and report v(); otherwise the
                // input is returned unchanged.
                return start.s(end, position);
            }
        }
        return position;
    }

    public final long toEnd(long position) {
        tk1 start = this.startAnchor;
        if (start != null && start.v()) {
            tk1 end = this.endAnchor;
            if (end != null && end.v()) {
                // Same guard as toStart, but with the anchors swapped in the s call.
                return end.s(start, position);
            }
        }
        return position;
    }
}
