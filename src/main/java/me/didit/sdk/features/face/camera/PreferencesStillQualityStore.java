/*
 * Remembers a JPEG quality per model key at two levels: a static map shared by every instance in
 * the process, and SharedPreferences reached through preferencesDelegate. get tries the map first,
 * then falls back to preferences and caches any stored value. put updates the map and writes to
 * preferences only when the value actually changed.
 */
package me.didit.sdk.features.face.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LazyValue;
import unnamed.PreferencesProvider;
import unnamed.ValueHolder2;

// SharedPreferences-backed StillQualityStore with a process-wide in-memory cache; keys are scoped to the build fingerprint.
public final class PreferencesStillQualityStore implements StillQualityStore {
    private static final PreferencesStillQualityStore.Companion Companion = new PreferencesStillQualityStore.Companion(null);
    @Deprecated
    public static final String KEY_PREFIX = "still_jpeg_quality|";
    @Deprecated
    public static final String PREFERENCES = "me.didit.sdk.face_camera";
    /**
     * Keyed by the bare modelKey. Build.FINGERPRINT cannot change while the process runs, so it is
     * needed only in the persisted key.
     */
    private static final ConcurrentHashMap<String, Integer> memory;
    private final ValueHolder2 preferencesDelegate;
    public static final int $stable;
    public PreferencesStillQualityStore(Context context) {
        super();
        context.getClass();
        PreferencesProvider initializer = new PreferencesProvider(context, 9);
        this.preferencesDelegate = new LazyValue(initializer);
    }
    public static SharedPreferences loadPreferences(Context context) {
        return openPreferences(context);
    }
    private final SharedPreferences getPreferences() {
        return (SharedPreferences) this.preferencesDelegate.getValue();
    }
    private final String key(String modelKey) {
        // After a system update changes the fingerprint, values stored under the old fingerprint
        // are no longer found.
        return "still_jpeg_quality|" + Build.FINGERPRINT + "|" + modelKey;
    }
    @Override
    public Integer get(String modelKey) {
        modelKey.getClass();
        ConcurrentHashMap<String, Integer> memory = PreferencesStillQualityStore.memory;
        Integer remembered = memory.get(modelKey);
        if (remembered != null) {
            return remembered;
        }
        String key = key(modelKey);
        // getInt returns the default 0 for a missing key, so contains is checked first to tell
        // "never stored" apart from a stored 0.
        boolean present = getPreferences().contains(key);
        if (!present) {
            return null;
        }
        Integer learned = Integer.valueOf(getPreferences().getInt(key, 0));
        memory.put(modelKey, learned);
        return learned;
    }
    @Override
    public void put(String modelKey, int quality) {
        modelKey.getClass();
        // ConcurrentHashMap.put returns the previous value. Writing the same quality again
        // therefore skips the disk write, and apply() persists asynchronously.
        Integer previous = PreferencesStillQualityStore.memory.put(modelKey, quality);
        if (previous == null || previous.intValue() != quality) {
            getPreferences().edit().putInt(key(modelKey), quality).apply();
        }
    }
    private static final SharedPreferences openPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and the file name matches the PREFERENCES constant.
        return context.getApplicationContext().getSharedPreferences("me.didit.sdk.face_camera", 0);
    }
    public static final class Companion {
        private Companion() {
            super();
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        /**
         * Returns the same static map used by every instance, so changes made through it affect
         * them all.
         */
        public final ConcurrentHashMap<String, Integer> getMemory() {
            return PreferencesStillQualityStore.memory;
        }
    }
    static {
        $stable = 8;
        memory = new ConcurrentHashMap<>();
    }
}
