/*
 * Draws the OK label as a text-button body. It reads the didit_common_ok string resource and
 * passes it to cf3.b with default arguments. The composer is checked first, so unchanged input can
 * skip the drawing. The generic invoke unboxes its arguments and always returns Unit.
 */
package me.didit.sdk.features.documentai.ui;

import kotlin.Unit;

import me.didit.sdk.R;

import unnamed.b70;
import androidx.compose.ui.res.StringResources_androidKt;
import unnamed.bo2;
import unnamed.cf3;
import kotlin.jvm.functions.Function3;
import unnamed.w60;

final class ComposableSingletons$DocumentAiStepViewKt$1 implements Function3 {
    public static final ComposableSingletons$DocumentAiStepViewKt$1 INSTANCE = new ComposableSingletons$DocumentAiStepViewKt$1();

    public ComposableSingletons$DocumentAiStepViewKt$1() {
    }

    public final void invoke(bo2 $this$TextButton, w60 $composer, int $changed) {
        // Dereferences the receiver so a null receiver throws NullPointerException even when
        // drawing is skipped.
        $this$TextButton.getClass();
        // Drawing is bypassed only when $changed masked with 17 equals 16 and C() returns true.
        // For example, $changed 16 gives 16 and may skip, while 17 gives 17 and always draws.
        if (($changed & 17) != 16 || !((b70) $composer).C()) {
            cf3.b(StringResources_androidKt.stringResource(R.string.didit_common_ok, $composer, 0), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            ((b70) $composer).Q();
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Wrong argument types throw ClassCastException; the third argument must be a Number.
        invoke((bo2) o, (w60) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
