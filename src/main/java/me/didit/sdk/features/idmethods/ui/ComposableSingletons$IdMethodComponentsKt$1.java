/*
 * Empty composable body: the typed invoke at most skips to the group end, and the Object bridge
 * unboxes the changed int and returns Unit so the singleton fits Function2.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$IdMethodComponentsKt$1 implements Function2 {
    public static final ComposableSingletons$IdMethodComponentsKt$1 INSTANCE = new ComposableSingletons$IdMethodComponentsKt$1();

    public ComposableSingletons$IdMethodComponentsKt$1() {
    }

    public final void invoke(Composer composer, int i) {
        // Mask 3 keeps bits 0 and 1, and only the value 2 asks getSkipping(), so i = 6 does and i
        // = 3 does not.
        if ((i & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
