package me.didit.sdk.features.documentai.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.VfBlocksKt;
import me.didit.sdk.ui.components.VfTileSize;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$DocumentAiScreensKt$1 implements Function2 {
    public static final ComposableSingletons$DocumentAiScreensKt$1 INSTANCE = new ComposableSingletons$DocumentAiScreensKt$1();

    public ComposableSingletons$DocumentAiScreensKt$1() {
    }

    public final void invoke(Composer $composer, int $changed) {
        // Skip the group when nothing changed and the composer allows skipping.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            VfBlocksKt.VfTile_eaDK9VM(R.drawable.didit_ic_flow_file_text, VfTileSize.Medium, 0L, 0L, $composer, 48, 12);
        } else {
            $composer.skipToGroupEnd();
        }
    }

    /**
     * Generic entry point: casts the first argument to Composer and unboxes the second, so other types
     * throw ClassCastException; always returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}
