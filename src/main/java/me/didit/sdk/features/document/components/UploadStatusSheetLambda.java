/*
 * Captures an enabled flag and a size. When invoked with a TransitionScope, it passes both and the
 * scope to stepSwapSpec and returns its result; any other argument type throws ClassCastException.
 */
package me.didit.sdk.features.document.components;

import unnamed.TransitionScope;
import kotlin.jvm.functions.Function1;

public final class UploadStatusSheetLambda implements Function1 {
    public final boolean enabled;
    public final float size;

    /**
     * The constructor takes size first and enabled second.
     */
    public UploadStatusSheetLambda(float size, boolean enabled) {
        this.enabled = enabled;
        this.size = size;
    }

    @Override
    public final Object invoke(Object o) {
        float size = this.size;
        TransitionScope scope = (TransitionScope) o;
        return DocumentUploadStatusSheetKt$DocumentUploadStatusSheet$3.stepSwapSpec(enabled, size, scope);
    }
}
