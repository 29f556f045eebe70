/*
 * Draws the didit_pdf_password_placeholder string as text in a composable body that takes a
 * composer and change flags, with no scope. The Object-typed invoke casts the composer, unboxes
 * the flags and calls the typed invoke before returning Unit. ComposableSingletons$PoaStepViewKt
 * keeps the shared INSTANCE as lambda_6.
 */
package me.didit.sdk.features.poa.ui;

import kotlin.Unit;

import me.didit.sdk.R;

import unnamed.b70;
import androidx.compose.ui.res.StringResources_androidKt;
import unnamed.cf3;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

/**
 * Text content showing the PDF password placeholder.
 */
final class ComposableSingletons$PoaStepViewKt$6 implements Function2 {
    public static final ComposableSingletons$PoaStepViewKt$6 INSTANCE = new ComposableSingletons$PoaStepViewKt$6();

    public ComposableSingletons$PoaStepViewKt$6() {
        super();
    }

    public final void invoke(w60 composer, int changed) {
        // Flags such as 2 or 6, whose low two bits equal 2, may skip; 1 or 3 always draw.
        if ((changed & 3) == 2) {
            b70 composerImpl = (b70) composer;
            if (composerImpl.C()) {
                composerImpl.Q();
                return;
            }
        }
        int textRes = R.string.didit_pdf_password_placeholder;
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
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
