package unnamed;

import java.util.Collection;

/** kotlin.collections mutable-collection helpers under the compiled output's name. */
public final class MutableCollections {
    private MutableCollections() {
    }

    /** Kotlin's MutableCollection.addAll(Iterable): true when the collection changed. */
    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.addAll(target, items);
    }
}
