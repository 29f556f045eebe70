package unnamed;

/** A mutable int captured by a lambda (Kotlin's Ref.IntRef): the target row being filled. */
public final class RowCursor {
    public int row;
}
