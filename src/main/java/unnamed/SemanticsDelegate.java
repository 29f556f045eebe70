package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import me.didit.sdk.ui.components.VfBlocksKt;

/** Semantics blocks by kind: 7 = VfHead's title, marked as a heading. */
public final class SemanticsDelegate implements kotlin.jvm.functions.Function1<SemanticsPropertyReceiver, Unit> {
    private final int kind;

    public SemanticsDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(SemanticsPropertyReceiver receiver) {
        return VfBlocksKt.applyHeadingSemantics(receiver);
    }
}
