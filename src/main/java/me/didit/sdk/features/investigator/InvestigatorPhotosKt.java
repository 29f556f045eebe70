/*
 * Turns picked or camera images into InvestigatorPhoto values and filters them for the form.
 * readPhoto reads a content Uri with a byte cap, and acceptPhotos checks type, size and count.
 * shrunk and cameraPhoto run compressed, which decodes, downscales and re-encodes as JPEG, and
 * thumbnail decodes a subsampled bitmap for display. readPhoto, shrunk and thumbnail catch their
 * failures and return a fallback or null instead of throwing.
 */
package me.didit.sdk.features.investigator;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Result;

import me.didit.sdk.features.document.camera.ImageProcessor;

import kotlin.io.CloseableKt;
import unnamed.EnumEntriesFactory;
import unnamed.ErrorHandlingKt;
import kotlin.Pair;

/**
 * Photo intake for the investigator form: validation, reading, compression and thumbnails.
 */
public final class InvestigatorPhotosKt {

    /**
     * shrunk recompresses photos above 1536 KiB, which is 1,572,864 bytes; compressed then limits
     * the longest edge to 1920 pixels.
     */
    private static final int COMPRESS_ABOVE_KB = 1536;
    private static final int COMPRESS_MAX_EDGE = 1920;

    /**
     * 5 MiB, or 5,242,880 bytes; acceptPhotos rejects anything larger with SIZE.
     */
    public static final int PHOTO_MAX_BYTES = 5 * 1024 * 1024;

    private static final List<String> PHOTO_TYPES =
            EnumEntriesFactory.listOf(new String[]{"image/jpeg", "image/png", "image/webp"});

    /**
     * Accepts the picks that fit, returning them plus the first [PhotoError]
     * among the ones that did not.
     */
    public static final Pair<List<InvestigatorPhoto>, PhotoError> acceptPhotos(
        List<InvestigatorPhoto> current,
        List<InvestigatorPhoto> incoming,
        int maxCount
    ) {
        ArrayList<InvestigatorPhoto> accepted;
        PhotoError firstError;
        // Existing photos are copied in without being checked again, so they count toward
        // maxCount; the caller's list is left unchanged.
        accepted = new ArrayList<>(current);
        firstError = null;

        // Example with maxCount 3 and two current photos: a valid PNG is added (size becomes 3), a
        // valid JPEG then fails with COUNT, and a GIF fails with TYPE; only COUNT is reported
        // because it came first.
        for (InvestigatorPhoto photo2 : incoming) {
            PhotoError error;
            // Checks run in a fixed order, so a photo that is both the wrong type and too big
            // reports TYPE; the empty mime type of an unreadable readPhoto result also fails here.
            if (!InvestigatorPhotosKt.PHOTO_TYPES.contains(photo2.getMimeType())) {
                error = PhotoError.TYPE;
            } else if (photo2.getBytes().length > InvestigatorPhotosKt.PHOTO_MAX_BYTES) {
                error = PhotoError.SIZE;
            } else if (accepted.size() >= maxCount) {
                error = PhotoError.COUNT;
            } else {
                error = null;
            }

            if (error == null) {
                accepted.add(photo2);
            } else if (firstError == null) {
                firstError = error;
            }
        }
        return new Pair(accepted, firstError);
    }

    public static final InvestigatorPhoto cameraPhoto(String name, byte[] jpegBytes) {
        // Camera output is always recompressed, whatever its size, and the result is null when the
        // bytes cannot be decoded.
        return InvestigatorPhotosKt.compressed(new InvestigatorPhoto(name, "image/jpeg", jpegBytes));
    }

    private static final InvestigatorPhoto compressed(InvestigatorPhoto photo) {
        Bitmap bitmap2 = ImageProcessor.INSTANCE.decodeBitmapWithOrientation$sdk_core_release(photo.getBytes());
        // Bytes that do not decode make the whole call return null.
        if (bitmap2 == null) {
            return null;
        }

        Bitmap resized = ImageProcessor.INSTANCE.resizeIfNeeded$sdk_core_release(bitmap2, COMPRESS_MAX_EDGE);

        // The original is recycled only when resizing produced a new bitmap; if the same instance
        // came back, compress still needs it.
        if (resized != bitmap2) {
            bitmap2.recycle();
        }

        byte[] jpeg = ImageProcessor.INSTANCE.compress(resized, 1536);
        // The resized bitmap is recycled right after encoding, and the result is always labelled
        // image/jpeg.
        resized.recycle();

        if (jpeg != null) {
            return new InvestigatorPhoto(photo.getName(), "image/jpeg", jpeg);
        }
        return null;
    }

    public static final List<String> getPHOTO_TYPES() {
        return PHOTO_TYPES;
    }

    /**
     * Copies at most limit bytes in 64 KiB chunks, never asking for more than what is left, and
     * stops early at end of stream. With limit 5,242,881, a 10 MB file yields exactly 5,242,881
     * bytes: enough to trip the SIZE check without reading the rest.
     */
    private static final byte[] readAtMost(InputStream input, int limit) throws IOException {
        ByteArrayOutputStream output;
        int remaining;
        byte[] chunk;

        output = new ByteArrayOutputStream();
        chunk = new byte[65536];

        while (output.size() < limit) {
            remaining = limit - output.size();
            remaining = input.read(chunk, 0, Math.min(chunk.length, remaining));

            if (remaining < 0) {
                break;
            }
            output.write(chunk, 0, remaining);
        }
        byte[] byteArray = output.toByteArray();
        return byteArray;
    }

    /**
     * Reads a picked content [Uri] into a photo — display name from the
     * provider (else the last path segment, else "photo"), bytes capped at
     * [PHOTO_MAX_BYTES] (one over the cap, so the oversize rejection still
     * fires upstream rather than clipping silently). The mime type comes
     * from the provider.
     */
    public static final InvestigatorPhoto readPhoto(Context context, Uri uri) {
        ContentResolver resolver;
        resolver = context.getContentResolver();

        Object nameResult;
        try {
            String displayName;
            // A failing query or close is caught below and only costs the display name.
            Cursor cursor = resolver.query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor == null) {
                displayName = null;
            } else {
                try {
                    displayName = cursor.moveToFirst() ? cursor.getString(0) : null;
                } catch (Throwable readError) {
                    // closeFinally closes the cursor while keeping the original exception, which
                    // is then rethrown into the outer catch.
                    CloseableKt.closeFinally(cursor, readError);
                    throw readError;
                }
                cursor.close();
            }
            nameResult = displayName;
        } catch (Throwable e) {
            nameResult = ErrorHandlingKt.createFailure(e);
        }
        String name = (String) ((nameResult instanceof kotlin.Result.Failure) ? null : nameResult);
        if (name == null) {
            name = uri.getLastPathSegment();
            if (name == null) {
                name = "photo";
            }
        }

        Object bytesResult;
        try {
            byte[] read;
            InputStream input = resolver.openInputStream(uri);
            if (input == null) {
                read = null;
            } else {
                try {
                    // One byte over the cap is enough to prove the file is oversize.
                    read = InvestigatorPhotosKt.readAtMost(input, PHOTO_MAX_BYTES + 1);
                } catch (Throwable readError) {
                    CloseableKt.closeFinally(input, readError);
                    throw readError;
                }
                input.close();
            }
            bytesResult = read;
        } catch (Throwable e) {
            bytesResult = ErrorHandlingKt.createFailure(e);
        }
        byte[] bytes = (byte[]) ((bytesResult instanceof kotlin.Result.Failure) ? null : bytesResult);
        if (bytes == null) {
            // An unreadable stream gives an empty photo with an empty mime type, which
            // acceptPhotos rejects as TYPE.
            return new InvestigatorPhoto(name, "", new byte[0]);
        }
        String mimeType;
        // The type comes only from the provider and the bytes are never inspected, so a missing
        // type also fails the TYPE check.
        if ((mimeType = resolver.getType(uri)) == null) {
            mimeType = "";
        }
        return new InvestigatorPhoto(name, mimeType, bytes);
    }

    public static final InvestigatorPhoto shrunk(InvestigatorPhoto photo) {
        // Only photos over the threshold are touched: a 1 MB PNG comes back unchanged, while a
        // successfully recompressed 3 MB PNG comes back as JPEG.
        if (photo.getBytes().length > COMPRESS_ABOVE_KB * 1024) {
            Object result;
            try {
                result = InvestigatorPhotosKt.compressed(photo);
            } catch (Throwable e) {
                result = ErrorHandlingKt.createFailure(e);
            }
            // An exception or a null result keeps the original, so shrunk returns its input
            // whenever compression fails.
            InvestigatorPhoto smaller = (InvestigatorPhoto) ((result instanceof kotlin.Result.Failure) ? null : result);

            if (smaller != null) {
                photo = smaller;
            }
        }
        return photo;
    }

    public static final Bitmap thumbnail(InvestigatorPhoto photo, int size) {
        Object result;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            int inSampleSize = 1;
            bounds.inJustDecodeBounds = true;
            // This first pass fills bounds with the dimensions only, without allocating pixels.
            BitmapFactory.decodeByteArray(photo.getBytes(), 0, photo.getBytes().length, bounds);
            // Largest power-of-two sample size that keeps both edges at least `size`.
            while (true) {
                // For a 4000 by 3000 image and size 200, steps 2, 4 and 8 pass but 16 gives 250 by
                // 187, so the sample size is 8 and the bitmap is decoded at 500 by 375.
                int next = inSampleSize * 2;
                if (bounds.outWidth / next < size || bounds.outHeight / next < size) {
                    break;
                }
                inSampleSize = next;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            result = BitmapFactory.decodeByteArray(photo.getBytes(), 0, photo.getBytes().length, options);
        } catch (Throwable e) {
            result = ErrorHandlingKt.createFailure(e);
        }
        // Any decoding exception gives null, so callers must handle a missing thumbnail.
        return (Bitmap) ((result instanceof kotlin.Result.Failure) ? null : result);
    }
}
