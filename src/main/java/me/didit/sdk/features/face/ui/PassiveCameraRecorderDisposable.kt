package me.didit.sdk.features.face.ui

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import me.didit.sdk.core.ml.VideoSegmentRecorder
import me.didit.sdk.features.face.detection.FaceDetectionManager
import java.util.concurrent.Executor

/** Stops the camera, releases the recorder off the main thread and releases face detection on dispose. */
internal class PassiveCameraRecorderDisposable(
    private val cameraLifecycle: PassiveCameraLifecycle,
    private val videoRecorder: VideoSegmentRecorder,
    private val detectionManager: FaceDetectionManager,
) : DisposableEffectResult {
    override fun dispose() {
        cameraLifecycle.stop()
        // Release runs on an IO thread so dispose doesn't block the main thread. It may finish
        // after detection is released below.
        val executor: Executor = Dispatchers.IO.asExecutor()
        executor.execute { videoRecorder.release() }
        detectionManager.release()
    }
}
