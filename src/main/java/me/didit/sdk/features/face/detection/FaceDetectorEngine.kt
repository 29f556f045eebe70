/*
 * Contract for a face detector loaded from model files. detectAsync returns nothing, so its
 * results, frame failures and inference latency can only reach the caller through the three
 * registered callbacks. detectPhoto returns its nullable result directly.
 */
package me.didit.sdk.features.face.detection

import android.content.Context
import android.graphics.Bitmap
import java.io.File

/** Face detector with a streaming path (detectAsync) and a single-photo path (detectPhoto). */
interface FaceDetectorEngine {
    fun setOnDetectionResult(callback: ((FaceDetectionResult?, Float, Float) -> Unit)?)
    fun setOnFrameFailure(callback: ((FrameFailure, Exception) -> Unit)?)
    fun setOnInferenceLatencyMs(callback: ((Float) -> Unit)?)

    fun initialize(modelAssets: List<File>, context: Context)

    fun detectAsync(bitmap: Bitmap, timestampMs: Long, width: Int, height: Int, rotationDegrees: Int = 0)

    fun detectPhoto(bitmap: Bitmap): FaceDetectionResult?

    fun cleanup()
}
