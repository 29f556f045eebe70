/*
 * Layout and pointer node that measures its child with extra room around it. It forwards pointer
 * placement and resets to a PointerInputDelegate attached as a delegate. It also records whether
 * the latest event state is active.
 */
package unnamed;

public final class ScrollableWrapperNode extends NodeDelegator implements MeasurableNode, PointerInputHandler, EventStateListener {
    public Callback2 content;
    public final PointerInputDelegate delegate;
    public boolean pressed;

    public ScrollableWrapperNode(Callback2 content) {
        this.content = content;
        PointerBlock block = new PointerBlock(this, null, 0);
        PointerEventData defaultEvent = PointerDefaults.DEFAULT_EVENT;
        PointerInputDelegate inputDelegate = new PointerInputDelegate(block, null, null);
        // addDelegate attaches the input delegate to this node, and onPlace and onReset below also
        // forward to it directly.
        addDelegate(inputDelegate);
        delegate = inputDelegate;
    }

    @Override
    public final void onPointerEvent(EventState state) {
        // pressed is overwritten on each event, so it reflects only the most recent state.
        this.pressed = ((EventStateImpl) state).isActive();
    }

    @Override
    public final void onPlace(PointerEventData event, PointerPass pass, long size) {
        this.delegate.onPlace(event, pass, size);
    }

    @Override
    public final yu1 measure(MeasureContext measureScope, MeasurableChild measurable, long constraints) {
        int verticalPadding = measureScope.toPx(40.0f);
        int horizontalPadding = measureScope.toPx(10.0f);

        int horizontalTotal = horizontalPadding * 2;
        int verticalTotal = verticalPadding * 2;
        // Constraints are offset by twice each padding, and the reported size subtracts those
        // totals back from the child's size. For example, if toPx gives 80 and 20, then a 300 by
        // 400 child yields a node 260 wide and 240 tall.
        PlacedChild placed = measurable.measure(ConstraintsFactory.offset(constraints, horizontalTotal, verticalTotal));
        int height = placed.height - verticalTotal;
        int width = placed.width - horizontalTotal;
        PlacementBlock placementBlock = new PlacementBlock(placed, horizontalPadding, verticalPadding, 3);
        return measureScope.layout(width, height, zr0.L, placementBlock);
    }

    @Override
    public final void onReset() {
        this.delegate.onReset();
    }
}
