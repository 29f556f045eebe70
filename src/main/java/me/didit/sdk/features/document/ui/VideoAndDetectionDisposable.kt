/*
 * Releases the video segment recorder and then the detection manager when its Compose effect is
 * disposed, in that order.
 */
package me.didit.sdk.features.document.ui

import androidx.compose.runtime.DisposableEffectResult
import me.didit.sdk.core.ml.DocumentDetectionManager
import me.didit.sdk.core.ml.VideoSegmentRecorder

internal class VideoAndDetectionDisposable(
    private val videoRecorder: VideoSegmentRecorder,
    private val detectionManager: DocumentDetectionManager
) : DisposableEffectResult {
    override fun dispose() {
        videoRecorder.cleanup()
        detectionManager.cleanup()
    }
}
