package me.didit.sdk.autodetection.ml

import android.graphics.Bitmap
import me.didit.sdk.features.face.capture.BitmapCaptureCodec
import me.didit.sdk.features.face.capture.CaptureCodec

/**
 * The JPEG codec offered alongside the native face detector, encoding as Chrome's canvas does
 * (quality mapped by chromeJpegQuality). Chrome's canvas encoder is the same Skia JPEG encoder
 * that android.graphics.Bitmap.compress runs, so this hands each operation on to
 * [BitmapCaptureCodec]; no native code is needed.
 */
object NativeChromeJpegCodec : CaptureCodec<Bitmap> by BitmapCaptureCodec
