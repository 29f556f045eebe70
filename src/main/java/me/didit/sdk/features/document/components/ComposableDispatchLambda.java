/*
 * Keeps only the index. Each invoke casts its single argument to the type that the chosen body
 * expects and returns that body's result.
 */
package me.didit.sdk.features.document.components;

import unnamed.DrawingScope;
import unnamed.SemanticsReceiver;
import kotlin.jvm.functions.Function1;

// Dispatches to one of several single-argument lambda bodies chosen by index.
public final class ComposableDispatchLambda implements Function1 {
    public final int index;

    public ComposableDispatchLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        switch (index) {
            // Index 0 and any index other than 1 cast the argument to SemanticsReceiver. Index 1
            // needs a DrawingScope, or the cast throws ClassCastException.
            case 0:
                return ComposableSingletons$DocumentProgressScreensKt$2.applySemantics((SemanticsReceiver) o);
            case 1:
                return DocumentGuideOverlayKt$DocumentGuideOverlay$1.drawOverlay((DrawingScope) o);
            default:
                return DocumentProgressScreensKt$NowTheBackScreen$1.invokeSemanticsBlock((SemanticsReceiver) o);
        }
    }
}
