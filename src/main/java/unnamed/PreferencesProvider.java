package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import me.didit.sdk.features.face.camera.PreferencesStillQualityStore;

/**
 * Merged lazy initializer over a Context; the id picks the body. 9: the face camera's
 * SharedPreferences (PreferencesStillQualityStore).
 */
public final class PreferencesProvider implements Function0<Object> {
    private final Context context;
    private final int id;

    public PreferencesProvider(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 9:
                return PreferencesStillQualityStore.loadPreferences(context);
            default:
                throw new IllegalStateException("PreferencesProvider: unknown id " + id);
        }
    }
}
