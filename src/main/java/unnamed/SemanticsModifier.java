package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/** Modifier.semantics(mergeDescendants, properties) under the compiled output's name. */
public final class SemanticsModifier {
    private SemanticsModifier() {
    }

    public static Modifier semantics(Modifier modifier, boolean mergeDescendants, Function1 properties) {
        return SemanticsModifiers.semantics(modifier, mergeDescendants, properties);
    }
}
