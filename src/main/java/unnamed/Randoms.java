package unnamed;

import java.util.Random;

/** Kotlin's Random.Default and the per-thread java.util.Random behind it. */
public final class Randoms {
    public static final kotlin.random.Random.Default DEFAULT = kotlin.random.Random.Default;
    public static final ThreadLocal<Random> SOURCE = ThreadLocal.withInitial(Random::new);

    private Randoms() {
    }
}
