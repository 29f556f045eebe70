/*
 * Draws the didit_poa_see_accepted string as accent-coloured text in a row-scoped composable body.
 * The Object-typed invoke casts scope and composer, unboxes the flags and calls the typed invoke
 * before returning Unit. ComposableSingletons$PoaScreensKt holds the shared INSTANCE as lambda_2.
 */
package me.didit.sdk.features.poa.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowColors;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.RowScope;
import unnamed.TextLabel;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;

/**
 * Text content showing the see-accepted label in the accent colour.
 */
final class ComposableSingletons$PoaScreensKt$2 implements Function3 {
    public static final ComposableSingletons$PoaScreensKt$2 INSTANCE = new ComposableSingletons$PoaScreensKt$2();

    public ComposableSingletons$PoaScreensKt$2() {
        super();
    }

    public final void invoke(RowScope scope, Composer composer, int changed) {
        // A null scope throws NullPointerException.
        scope.getClass();
        // Flags like 16 or 0x12 keep bit 0x10 and clear 0x01, so they may skip; 17 fails the test
        // and always draws.
        if ((changed & 0x11) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        int textRes = R.string.didit_poa_see_accepted;
        // getCurrent is called on each run that is not skipped, so the accent is whatever
        // FlowColors reports at that time.
        FlowColors flowColors = FlowColors.Companion.getCurrent();

        TextLabel.text(
                StringResources_androidKt.stringResource(textRes, composer, 0),
                null,
                flowColors.getAccent_0d7_KjU(),
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                0x1fffa
        );
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
