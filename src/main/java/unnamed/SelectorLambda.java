package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import me.didit.sdk.features.kyb.components.PendingPartyRowKt;

/** Draw block chosen by kind; kind 11 draws PendingPartyRow's link icon. */
public final class SelectorLambda implements Function1 {
    private final int kind;

    public SelectorLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        return PendingPartyRowKt.linkIconDraw((DrawScope) scope);
    }
}
