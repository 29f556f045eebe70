package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** Kotlin's lazy { } (synchronized). */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }
}
