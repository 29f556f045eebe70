package unnamed;

import androidx.compose.foundation.layout.Arrangement;

import java.util.List;

/** buildList's builder steps and the arrangements the compiled output names. */
public final class SharedHelpers {
    public static final Arrangement.Vertical ARRANGEMENT_TOP = Arrangement.INSTANCE.getTop();
    public static final Arrangement.HorizontalOrVertical ARRANGEMENT_SPACE_BETWEEN = Arrangement.INSTANCE.getSpaceBetween();

    private SharedHelpers() {
    }

    public static <T> List<T> createListBuilder() {
        return kotlin.collections.CollectionsKt.createListBuilder();
    }

    public static <T> List<T> buildList(List<T> builder) {
        return kotlin.collections.CollectionsKt.build(builder);
    }
}
