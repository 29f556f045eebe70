package me.didit.sdk.features.face.capture;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * JPEG bytes with an optional upright bitmap. Both are held as given, not copied, so callers share
 * them.
 */
public final class PhotoBlob {
    public static final int $stable = 8;

    private final byte[] jpeg;
    /**
     * Always "image/jpeg"; the bytes are not checked against it.
     */
    private final String type = "image/jpeg";

    private final Bitmap upright;

    public PhotoBlob(byte[] jpeg, Bitmap upright) {
        this.jpeg = jpeg;
        this.upright = upright;
    }

    /** Default-argument form: {@code upright} is null when bit 2 of {@code mask} is set. */
    public PhotoBlob(byte[] jpeg, Bitmap upright, int mask, DefaultConstructorMarker marker) {
        // Only the 2 bit of mask is read.
        this(jpeg, (mask & 2) != 0 ? null : upright);
    }

    public byte[] getJpeg() {
        return jpeg;
    }

    public String getType() {
        return type;
    }

    /** The upright frame the JPEG was encoded from, or null. */
    public Bitmap getUpright() {
        return upright;
    }
}
