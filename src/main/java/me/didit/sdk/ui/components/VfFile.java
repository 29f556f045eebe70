/*
 * Holds a file in memory: bytes, MIME type and name, plus an optional page count, preview bitmap,
 * locked flag and password. getKind classifies only from the MIME string, getSizeBytes reads the
 * array length, and withPassword makes a copy that differs only in its password. The defaults
 * constructor lets callers leave out the four trailing optional arguments.
 */
package me.didit.sdk.ui.components;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * A file held in memory as bytes, with its MIME type, name and optional preview.
 */
public final class VfFile {
    public static final int $stable = 8;
    private final byte[] data;
    private final String mimeType;
    private final String name;
    private final Integer pages;
    private final Bitmap preview;
    private final boolean locked;
    private final String password;

    // Bits set in i select the default value for the matching argument.
    public VfFile(byte[] data, String mimeType, String name, Integer pages, Bitmap preview, boolean locked, String password, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 clears pages, 16 clears preview, 32 sets locked to false and 64 clears password.
        // Data, mimeType and name are always taken as passed.
        this(data, mimeType, name, (i & 8) != 0 ? null : pages, (i & 16) != 0 ? null : preview, (i & 32) != 0 ? false : locked, (i & 64) != 0 ? null : password);
    }

    /**
     * Returns the held array itself, the same one any withPassword copy shares.
     */
    public final byte[] getData() {
        return this.data;
    }

    public final VfFileKind getKind() {
        // PDF is tested first, by exact match. "application/PDF" matches neither test and is
        // OTHER.
        if (isPdf()) {
            return VfFileKind.PDF;
        }
        // The prefix test is case-sensitive, so "image/png" is IMAGE but "Image/png" is OTHER.
        if (StringsKt.startsWith(this.mimeType, "image/", false)) {
            return VfFileKind.IMAGE;
        }
        return VfFileKind.OTHER;
    }

    public final boolean getLocked() {
        return this.locked;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getPages() {
        return this.pages;
    }

    public final String getPassword() {
        return this.password;
    }

    public final Bitmap getPreview() {
        return this.preview;
    }

    /**
     * Counts the held array, so an empty array reports 0.
     */
    public final int getSizeBytes() {
        return this.data.length;
    }

    public final boolean isPdf() {
        return Intrinsics.areEqual(this.mimeType, "application/pdf");
    }

    public final VfFile withPassword(String password) {
        // Only the password changes. locked keeps its old value, and data and preview are passed
        // on by reference, not copied.
        return new VfFile(this.data, this.mimeType, this.name, this.pages, this.preview, this.locked, password);
    }

    public VfFile(byte[] data, String mimeType, String name, Integer pages, Bitmap preview, boolean locked, String password) {
        this.data = data;
        this.mimeType = mimeType;
        this.name = name;
        this.pages = pages;
        this.preview = preview;
        this.locked = locked;
        this.password = password;
    }
}
