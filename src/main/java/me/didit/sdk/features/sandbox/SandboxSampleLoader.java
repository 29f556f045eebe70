/*
 * Decodes a drawable resource into a bitmap and re-encodes it with
 * ImageProcessor.compressForFileUpload. It returns the bytes, or null when decoding yields no
 * bitmap or any exception occurs.
 */
package me.didit.sdk.features.sandbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import me.didit.sdk.core.utils.SdkLogger;
import me.didit.sdk.features.document.camera.ImageProcessor;

import unnamed.ErrorHandlingKt;

public final class SandboxSampleLoader {

    public static final int $stable = 0;

    public static final SandboxSampleLoader INSTANCE = new SandboxSampleLoader();

    private SandboxSampleLoader() {}

    public final byte[] loadJpegBytes(Context context, int drawableResId) {
        context.getClass();
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
            if (bitmap == null) {
                return null;
            }
            return ImageProcessor.INSTANCE.compressForFileUpload(bitmap);
        } catch (Exception exception) {
            if (!SdkLogger.INSTANCE.isEnabled()) {
                return null;
            }
            ErrorHandlingKt.logMessage("[SandboxSampleLoader] Failed to decode sample resource: ", exception.getMessage(), "DiditSDK");
            return null;
        }
    }
}
