/*
 * Modifier node that draws a painter through a PainterHolder. It applies the alpha and color
 * filter set by applyAlpha and applyColorFilter. When mirrorState is true it mirrors the drawing
 * for right-to-left layouts, and it reports the size held in sizeState as its intrinsic size.
 */
package unnamed;

public final class ScrollPainter extends ModifierNodeBase {
    public int lastFrame;
    public ColorFilter colorFilter;
    public final IntBox frameCounter;
    public final PainterHolder painterHolder;
    public final MutableState sizeState;
    public final MutableState mirrorState;
    public float alpha = 1.0f;

    public ScrollPainter(final DrawScopeRef painter) {
        SizeValue initialSize = new SizeValue(0L);
        SnapshotPolicy policy = SnapshotPolicy.defaultPolicy;
        this.sizeState = StateFactory.mutableStateOf(initialSize, policy);
        this.mirrorState = StateFactory.mutableStateOf(Boolean.FALSE, policy);
        this.painterHolder = new PainterHolder(painter);
        // lastFrame starts at -1 while frameCounter starts at 0, so the two differ until the first
        // onDraw copies the counter.
        this.lastFrame = -1;
        this.painterHolder.invalidateCallback = new InvalidateCallback(14, this);
        this.frameCounter = new IntBox(0);
    }

    @Override
    public final boolean applyAlpha(float alpha) {
        this.alpha = alpha;
        return true;
    }

    @Override
    public final boolean applyColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final long intrinsicSize() {
        SizeValue size = (SizeValue) this.sizeState.getValue();
        return size.packedValue;
    }

    @Override
    public final void onDraw(DrawScope drawScope) {
        DrawContext drawContext = drawScope.drawContext;
        ColorFilter colorFilter2 = this.colorFilter;
        // An explicit color filter wins. Otherwise the holder's default filter is read again on
        // each draw.
        if (colorFilter2 == null) {
            colorFilter2 = (ColorFilter) this.painterHolder.defaultFilter.getValue();
        }
        if ((Boolean) this.mirrorState.getValue() && drawScope.getLayoutDirection() == LayoutDirection.Rtl) {
            long size = drawContext.getSize();
            CanvasState canvasState = drawContext.canvasState;
            // The canvas is saved before the flip and restored in finally, so the mirror transform
            // never leaks into later drawing, even when drawing throws.
            long saveCount = canvasState.save();
            canvasState.getTransform().update();
            try {
                // Mirror horizontally for right-to-left layouts.
                ((CanvasTransform) canvasState.transformImpl).scale(-1.0f, 1.0f, size);
                this.painterHolder.draw(drawScope, this.alpha, colorFilter2);
            } finally {
                CanvasStates.restore(canvasState, saveCount);
            }
        } else {
            this.painterHolder.draw(drawScope, this.alpha, colorFilter2);
        }
        this.lastFrame = this.frameCounter.get();
    }
}
