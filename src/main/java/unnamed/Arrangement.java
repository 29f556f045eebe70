package unnamed;

/** Arrangements under the compiled output's names (real androidx.compose.foundation.layout.Arrangement values). */
public final class Arrangement {
    public static final androidx.compose.foundation.layout.Arrangement.Vertical top =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();
    public static final androidx.compose.foundation.layout.Arrangement.Horizontal start =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart();

    private Arrangement() {
    }
}
