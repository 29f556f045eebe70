/*
 * Layout modifier that measures its child under loosened constraints and reports a height no
 * taller than the incoming maximum. It places the child through a PlacementBlock that receives the
 * scope, this modifier, the placeable and that height. Equality and hashing cover its four
 * captured values.
 */
package unnamed;

public final class VerticalScrollLayoutModifier implements IntrinsicSizeModifier {
    public final ScrollerPosition scrollerPosition;
    public final int cursorOffset;
    public final TransformedText transformedText;
    public final Callback2 textLayoutResultProvider;

    public VerticalScrollLayoutModifier(
            ScrollerPosition scrollerPosition, int cursorOffset, TransformedText transformedText,
            Callback2 textLayoutResultProvider) {
        super();
        this.scrollerPosition = scrollerPosition;
        this.cursorOffset = cursorOffset;
        this.transformedText = transformedText;
        this.textLayoutResultProvider = textLayoutResultProvider;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof VerticalScrollLayoutModifier)) return false;
        VerticalScrollLayoutModifier that = (VerticalScrollLayoutModifier) other;
        // transformedText is compared with its own equals, so it must be non-null here; the other
        // fields go through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.scrollerPosition, that.scrollerPosition)
                && this.cursorOffset == that.cursorOffset
                && this.transformedText.equals(that.transformedText)
                && Intrinsics.areEqual(this.textLayoutResultProvider, that.textLayoutResultProvider);
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields that equals compares, calling hashCode on each of them.
        int h = this.scrollerPosition.hashCode();
        h = ErrorHandlingKt.combineHash(this.cursorOffset, h * 31, 31);
        h = (this.transformedText.hashCode() + h) * 31;
        return this.textLayoutResultProvider.hashCode() + h;
    }

    @Override
    public final MeasureResult measure(
            MeasureContext scope,
            IntrinsicMeasurable measurable,
            long constraints) {
        // The child is measured from a copy of the constraints with Integer.MAX_VALUE in one
        // bound, so placeable.height can exceed the parent's maximum.
        Placeable placeable = measurable.measure(
                ConstraintsUtils.createConstraints(
                        constraints,
                        0,
                        0,
                        0,
                        Integer.MAX_VALUE,
                        7
                )
        );
        // For example, a child 900 tall under a maximum height of 400 yields a 400-tall layout,
        // while a child 300 tall keeps 300. Width is taken from the child unchanged.
        int h = Math.min(placeable.height, ConstraintsUtils.getMaxHeight(constraints));
        int w = placeable.width;
        PlacementBlock placer = new PlacementBlock(
                scope, this, placeable,
                h, 5
        );
        return scope.layout(w, h, EmptyMap.empty, placer);
    }

    @Override
    public final String toString() {
        return "VerticalScrollLayoutModifier(scrollerPosition="
                + this.scrollerPosition
                + ", cursorOffset="
                + this.cursorOffset
                + ", transformedText="
                + this.transformedText
                + ", textLayoutResultProvider="
                + this.textLayoutResultProvider
                + ')';
    }
}
