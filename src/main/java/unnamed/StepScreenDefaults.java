package unnamed;

import java.util.List;

import me.didit.sdk.ui.components.ProblemAction;

/** Actions of a StepScreen that has none of its own. */
public final class StepScreenDefaults {
    public static final List<ProblemAction> DEFAULT = kotlin.collections.CollectionsKt.emptyList();

    private StepScreenDefaults() {
    }
}
