/*
 * Composable lambda that VfScreen runs inside its LocalVfCentered provider: it calls the captured
 * body with the captured scaffold ColumnScope, or skips when the composer allows it and the flags
 * report no change.
 */
package me.didit.sdk.ui.components;

import kotlin.Unit;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

final class VfBlocksKt$VfScreen$1$1 implements Function2 {
    final Function3 $body;
    final ColumnScope $this_FlowScaffold;

    public VfBlocksKt$VfScreen$1$1(Function3 function3, ColumnScope columnScope) {
        this.$body = function3;
        this.$this_FlowScaffold = columnScope;
    }

    public final void invoke(Composer composer, int i) {
        // (i & 3) == 2 means bit 0, the forced-restart bit, is clear and bit 1 is set, so nothing
        // changed. Only then may the group be skipped; any other value runs body with changed 0.
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        this.$body.invoke(this.$this_FlowScaffold, composer, 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
