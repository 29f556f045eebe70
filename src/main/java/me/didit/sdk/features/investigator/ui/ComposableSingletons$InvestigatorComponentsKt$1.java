/*
 * Draws a single medium tile showing the flow file-text drawable, using a lambda that captures
 * nothing and exists as one shared INSTANCE. The typed invoke skips its work when the composer
 * reports nothing changed; otherwise it draws the tile. The Object overload unboxes the change
 * flags and forwards to the typed invoke.
 */
package me.didit.sdk.features.investigator.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.VfBlocksKt;
import me.didit.sdk.ui.components.VfTileSize;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$InvestigatorComponentsKt$1 implements Function2 {
    public static final ComposableSingletons$InvestigatorComponentsKt$1 INSTANCE = new ComposableSingletons$InvestigatorComponentsKt$1();

    public ComposableSingletons$InvestigatorComponentsKt$1() {
    }

    public final void invoke(Composer composer, int i) {
        // Nothing changed since the last composition: skip this group
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        VfBlocksKt.VfTile_eaDK9VM(R.drawable.didit_ic_flow_file_text, VfTileSize.Medium, 0L, 0L, composer, 48, 12);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
