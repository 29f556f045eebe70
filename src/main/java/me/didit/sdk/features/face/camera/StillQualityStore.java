package me.didit.sdk.features.face.camera;

// Stores a still JPEG quality per key.
public interface StillQualityStore {
    /**
     * Null means no quality is stored for the key.
     */
    public Integer get(String modelKey);
    public void put(String modelKey, int quality);
}
