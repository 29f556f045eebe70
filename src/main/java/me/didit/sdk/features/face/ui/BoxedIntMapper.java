/*
 * Wraps two int helpers from the face intro screen as one Kotlin one-argument function, choosing
 * which to call by a selector fixed at construction.
 */
package me.didit.sdk.features.face.ui;

import kotlin.jvm.functions.Function1;

public final class BoxedIntMapper implements Function1 {
    public final int selector;

    public BoxedIntMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object o) {
        int selector = this.selector;
        // The argument must be an Integer, or this cast throws; the int result is boxed again on
        // return.
        Integer value = (Integer) o;
        int result;
        switch (selector) {
            case 0:
                result = FaceIntroScreenKt$FaceIntroScreen$6.negateIndexA(value);
                break;
            // Any selector other than 0, including negative values, reaches the second helper.
            default:
                result = FaceIntroScreenKt$FaceIntroScreen$6.negateIndexB(value);
                break;
        }
        return result;
    }
}
