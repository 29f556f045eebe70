/*
 * Picks which end of a text range to report after pulling both ends onto a limiting line. The
 * range comes from the layout's rangeAt for the stored index, packed with the start in the high 32
 * bits and the end in the low 32 bits. An end already on the limiting line stays. Any other end
 * becomes that line's start or end, taken from the last line when the limit is at or past the line
 * count.
 */
package unnamed;

public final class NearestIndexLookup extends BaseLambda implements Callback2 {
    public final DataSource source;
    public final ValueHolder2 limitProvider;
    public final SelectionOptions options;
    public final int index;
    public final int missingIndex;

    public NearestIndexLookup(DataSource source, int index, int missingIndex, SelectionOptions options, ValueHolder2 limitProvider) {
        super(0);
        this.source = source;
        this.index = index;
        this.missingIndex = missingIndex;
        this.options = options;
        this.limitProvider = limitProvider;
    }

    @Override
    public final Object invoke() {
        DataSource currentItem = this.source;
        TextLayoutData layout = (TextLayoutData) currentItem.layout;
        int limit = ((Number) this.limitProvider.getValue()).intValue();
        SelectionOptions opts = this.options;
        boolean reversed = opts.reversed;
        boolean singleDirection = opts.direction() == 1;
        int currentIndex = this.index;
        long packedRange = layout.rangeAt(currentIndex);
        int defaultRange = PackedRange.defaultRange;
        int startIndex = (int) (packedRange >> 32);
        int startLine = layout.lineForOffset(startIndex);
        int lineCount = layout.multiParagraph.lineCount;
        // Move each end of the range onto the limiting line when it lies elsewhere
        if (startLine != limit) {
            if (limit >= lineCount) {
                startIndex = layout.lineStart(lineCount - 1);
            } else {
                startIndex = layout.lineStart(limit);
            }
        }
        int endIndex = (int) (packedRange & 0xffffffffL);
        if (layout.lineForOffset(endIndex) != limit) {
            if (limit >= lineCount) {
                endIndex = layout.lineEnd(lineCount - 1, false);
            } else {
                endIndex = layout.lineEnd(limit, false);
            }
        }
        int excluded = this.missingIndex;
        // An end equal to the excluded index is never chosen; the other end is returned instead.
        if (startIndex == excluded) {
            return currentItem.valueAt(endIndex);
        }
        if (endIndex == excluded) {
            return currentItem.valueAt(startIndex);
        }
        // Otherwise direction decides. When reversed differs from single-direction, the end wins
        // only if the index lies past it; otherwise the end wins once the index reaches the start.
        // Example: start 4, end 9, index 6, not reversed, direction 1 gives a true XOR, 6 > 9 is
        // false, so start 4 is used.
        return currentItem.valueAt((reversed ^ singleDirection ? currentIndex > endIndex : currentIndex >= startIndex) ? endIndex : startIndex);
    }
}
