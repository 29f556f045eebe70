/*
 * Layout modifier whose four intrinsic size queries are answered by running its own measure. Each
 * default wraps the measurable in a ConstraintsHolder and builds packed constraints from the given
 * extent. It then measures inside a MeasureScopeWrapper that carries the scope's layout direction
 * and returns the result's width or height.
 */
package unnamed;

public interface IntrinsicSizeModifier extends LayoutModifier {
    MeasureResult measure(MeasureContext receiver, IntrinsicMeasurable measurable, long h);

    default int minIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measureable, int h) {
        // Min queries pass 2 and max queries pass 1 as the holder's second argument. Width queries
        // pass 1 and height queries pass 2 as its third. The four defaults differ only in these
        // values and in the packed constraints.
        ConstraintsHolder constraintsHolder = new ConstraintsHolder(measureable, 2, 1, 1);
        long constraints = ParcelHelper.pack(0, h, 7);
        MeasureContext intrinsicMeasureScope = new MeasureScopeWrapper(scope, scope.getLayoutDirection());
        return measure(intrinsicMeasureScope, constraintsHolder, constraints).getWidth();
    }

    default int minIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measureable, int w) {
        ConstraintsHolder constraintsHolder = new ConstraintsHolder(measureable, 2, 2, 1);
        long constraints = ParcelHelper.pack(w, 0, 13);
        MeasureContext intrinsicMeasureScope = new MeasureScopeWrapper(scope, scope.getLayoutDirection());
        return measure(intrinsicMeasureScope, constraintsHolder, constraints).getHeight();
    }

    default int maxIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measureable, int h) {
        ConstraintsHolder constraintsHolder = new ConstraintsHolder(measureable, 1, 1, 1);
        long constraints = ParcelHelper.pack(0, h, 7);
        MeasureContext intrinsicMeasureScope = new MeasureScopeWrapper(scope, scope.getLayoutDirection());
        return measure(intrinsicMeasureScope, constraintsHolder, constraints).getWidth();
    }

    default int maxIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measureable, int w) {
        ConstraintsHolder constraintsHolder = new ConstraintsHolder(measureable, 1, 2, 1);
        long constraints = ParcelHelper.pack(w, 0, 13);
        MeasureContext intrinsicMeasureScope = new MeasureScopeWrapper(scope, scope.getLayoutDirection());
        return measure(intrinsicMeasureScope, constraintsHolder, constraints).getHeight();
    }
}
