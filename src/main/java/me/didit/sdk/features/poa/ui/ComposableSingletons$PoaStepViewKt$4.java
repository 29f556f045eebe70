/*
 * Draws the didit_common_cancel string as text in a composable body given a scope, a composer and
 * change flags. The Object-typed invoke casts its three arguments, unboxes the flags and calls the
 * typed invoke, returning Unit. ComposableSingletons$PoaStepViewKt wraps the shared INSTANCE as
 * lambda_4.
 */
package me.didit.sdk.features.poa.ui;

import kotlin.Unit;

import me.didit.sdk.R;

import unnamed.b70;
import androidx.compose.ui.res.StringResources_androidKt;
import unnamed.bo2;
import unnamed.cf3;
import kotlin.jvm.functions.Function3;
import unnamed.w60;

/**
 * Text content showing the cancel label.
 */
final class ComposableSingletons$PoaStepViewKt$4 implements Function3 {
    public static final ComposableSingletons$PoaStepViewKt$4 INSTANCE = new ComposableSingletons$PoaStepViewKt$4();

    public ComposableSingletons$PoaStepViewKt$4() {
        super();
    }

    public final void invoke(bo2 scope, w60 composer, int changed) {
        // A null scope throws NullPointerException here, so nothing draws without one.
        scope.getClass();
        // Only flags with bit 0x10 set and bit 0x01 clear, such as 16, may skip; 17 always draws.
        if ((changed & 0x11) == 16) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        int textRes = R.string.didit_common_cancel;
        cf3.b(
                StringResources_androidKt.stringResource(textRes, composer, 0),
                null,
                0L,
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
                0x1fffe
        );
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((bo2) scope, (w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
