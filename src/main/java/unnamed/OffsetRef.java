package unnamed;

/** A captured mutable long local (Kotlin's Ref.LongRef) under the compiled output's name. */
public final class OffsetRef {
    public long value;
}
