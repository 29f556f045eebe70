/*
 * Exposes page aspect ratios and renders one page, chosen by index and width, to an ImageBitmap;
 * as a Closeable, owners must close it.
 */
package me.didit.sdk.features.signature;

import java.io.Closeable;
import java.util.List;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.graphics.ImageBitmap;

public interface SignaturePages extends Closeable {
    List<Float> getAspects();

    Object render(int index, int width, Continuation<? super ImageBitmap> continuation);
}
