/*
 * Captures every argument of a composable call to af0.b so it can be replayed later as a
 * two-argument function of composer and an int. When invoked, it recomputes the two flag words
 * through RecomposeScopeImplKt.updateChangedFlags and forwards the stored values to af0.b in
 * constructor order. The second argument is unboxed as a Number, but its value is not passed on.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Locale;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class ComposableContentLambda extends mk1 implements Function2 {
    public final z50 colors;
    public final int defaultFlags;
    public final z50 endPadding;
    public final Function1 onAction;
    public final int changedFlags;
    public final bf0 dimensions;
    public final us startPadding;
    public final Locale locale;
    public final cf0 timeoutMillis;
    public final ve0 typography;
    public final Long uiState;
    public final yw1 modifier;

    /**
     * Each parameter is stored as is. changedFlags and defaultFlags are raw flag words that are
     * adjusted only in invoke, so the same instance yields the same flags on every replay.
     */
    public ComposableContentLambda(
        yw1 modifier,
        Long uiState,
        Function1 onAction,
        us startPadding,
        z50 colors,
        z50 endPadding,
        bf0 dimensions,
        ve0 typography,
        Locale locale,
        cf0 timeoutMillis,
        int changedFlags,
        int defaultFlags
    ) {
        super(2);
        this.modifier = modifier;
        this.uiState = uiState;
        this.onAction = onAction;
        this.startPadding = startPadding;
        this.colors = colors;
        this.endPadding = endPadding;
        this.dimensions = dimensions;
        this.typography = typography;
        this.locale = locale;
        this.timeoutMillis = timeoutMillis;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer arrives as the first argument and is passed to af0.b after the ten stored
        // values and before the two flag words.
        w60 composer = (w60) obj;
        ((Number) obj2).intValue();
        // Sets the low bit of changedFlags before updateChangedFlags, so 6 becomes 7. defaultFlags is passed on
        // without that bit.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int defaults = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        // The argument order matters: uiState and onAction come before the two paddings, and
        // locale and timeoutMillis come last among the stored values.
        af0.b(
            this.modifier,
            this.uiState,
            this.onAction,
            this.startPadding,
            this.colors,
            this.endPadding,
            this.dimensions,
            this.typography,
            this.locale,
            this.timeoutMillis,
            composer,
            changed,
            defaults
        );
        // Returns Unit, since the call is made only for its effect on the composition.
        return Unit.INSTANCE;
    }
}
