package unnamed;

import kotlin.jvm.functions.Function1;
import me.didit.sdk.features.face.camera.FaceStreamGeometry;
import me.didit.sdk.features.face.camera.PixelSize;

/**
 * Merged sort-key selector lambda; the id picks the body. 17: FaceStreamGeometry's aspect distance
 * key, 18: its coverage key.
 */
public final class Selector implements Function1<Object, Comparable<?>> {
    private final int id;

    public Selector(int id) {
        this.id = id;
    }

    @Override
    public Comparable<?> invoke(Object item) {
        switch (id) {
            case 17:
                return FaceStreamGeometry.aspectDistanceKey((PixelSize) item);
            case 18:
                return FaceStreamGeometry.coverageKey((PixelSize) item);
            default:
                throw new IllegalStateException("Selector: unknown id " + id);
        }
    }
}
