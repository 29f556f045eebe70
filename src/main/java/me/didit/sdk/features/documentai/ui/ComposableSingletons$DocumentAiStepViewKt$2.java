/*
 * Draws the error title text. It reads the didit_error_title string resource and passes it to
 * cf3.b, unless the change bits and the composer allow the group to be skipped.
 */
package me.didit.sdk.features.documentai.ui;

import kotlin.Unit;

import me.didit.sdk.R;

import unnamed.b70;
import androidx.compose.ui.res.StringResources_androidKt;
import unnamed.cf3;
import kotlin.jvm.functions.Function2;
import unnamed.w60;

final class ComposableSingletons$DocumentAiStepViewKt$2 implements Function2 {
    public static final ComposableSingletons$DocumentAiStepViewKt$2 INSTANCE = new ComposableSingletons$DocumentAiStepViewKt$2();

    public ComposableSingletons$DocumentAiStepViewKt$2() {
    }

    public final void invoke(w60 $composer, int $changed) {
        // Skips only when $changed masked with 3 equals 2 and C() returns true. For example, 2 may
        // skip, while 3 or 0 always draws.
        if (($changed & 3) != 2 || !((b70) $composer).C()) {
            cf3.b(StringResources_androidKt.stringResource(R.string.didit_error_title, $composer, 0), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            ((b70) $composer).Q();
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Unboxes the second argument, so a non-Number argument throws ClassCastException.
        invoke((w60) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}
