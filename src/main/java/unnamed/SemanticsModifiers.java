package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/** Modifier.semantics under the compiled output's name. */
public final class SemanticsModifiers {
    private SemanticsModifiers() {
    }

    public static Modifier semantics(Modifier modifier, boolean mergeDescendants, Function1 properties) {
        return Semantics.semantics(modifier, mergeDescendants, properties);
    }
}
