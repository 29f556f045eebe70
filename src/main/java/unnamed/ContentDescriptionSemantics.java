package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import me.didit.sdk.ui.components.HowToLoopKt;

/**
 * Merged semantics lambda of the compiled output: sets a content description on the receiver.
 * [kind] 11 is the how-to loop chip (HowToLoopKt.applyContentDescription: description and image role).
 */
public final class ContentDescriptionSemantics implements kotlin.jvm.functions.Function1<SemanticsPropertyReceiver, Unit> {
    private final String description;
    private final int kind;

    public ContentDescriptionSemantics(String description, int kind) {
        this.description = description;
        this.kind = kind;
    }

    @Override
    public Unit invoke(SemanticsPropertyReceiver receiver) {
        return HowToLoopKt.applyContentDescription(description, receiver);
    }
}
