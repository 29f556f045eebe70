/*
 * Value holder that InvestigatorPhotosKt builds for picked and camera photos.
 */
package me.didit.sdk.features.investigator;

/**
 * A photo: its display name, mime type and bytes.
 */
public final class InvestigatorPhoto {

    public static final int $stable = 8;

    private final String name;
    private final String mimeType;
    /**
     * The array is stored and returned exactly as given, not copied, so callers must not change it
     * after handing it in.
     */
    private final byte[] bytes;

    public InvestigatorPhoto(String name, String mimeType, byte[] bytes) {
        this.name = name;
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    public final String getName() {
        return this.name;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final byte[] getBytes() {
        return this.bytes;
    }
}
