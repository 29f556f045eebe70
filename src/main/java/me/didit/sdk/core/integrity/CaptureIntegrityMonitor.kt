package me.didit.sdk.core.integrity

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.SystemClock

/**
 * Watches the live camera session: every analysed frame and every capture result go into a
 * [CameraFrameConsistency], whose verdict and counters travel with the capture as evidence.
 */
object CaptureIntegrityMonitor {
    @Volatile private var consistency: CameraFrameConsistency? = null
    @Volatile private var cameraId: String? = null
    @Volatile private var physicalCameraId: String? = null

    /** Starts a new session for the camera that opened (ids are null when unknown). */
    @Synchronized
    fun begin(context: Context, cameraId: String?, physicalCameraId: String?) {
        val realtime = runCatching {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val id = physicalCameraId ?: cameraId
            id != null && manager.getCameraCharacteristics(id)
                .get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE) ==
                CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME
        }.getOrDefault(false)
        this.cameraId = cameraId
        this.physicalCameraId = physicalCameraId
        consistency = CameraFrameConsistency(null, null, realtime)
    }

    /** Capture results of the analysis stream. */
    val captureCallback: CameraCaptureSession.CaptureCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            val c = consistency ?: return
            synchronized(this@CaptureIntegrityMonitor) {
                c.onResult(
                    result.get(CaptureResult.SENSOR_TIMESTAMP),
                    result.get(CaptureResult.SENSOR_EXPOSURE_TIME),
                    result.get(CaptureResult.SENSOR_SENSITIVITY),
                )
            }
        }
    }

    /** One analysed frame, with its sensor timestamp in ns. */
    fun onFrame(timestampNs: Long) {
        val c = consistency ?: return
        synchronized(this) { c.onFrame(timestampNs, SystemClock.elapsedRealtimeNanos()) }
    }

    /** The evidence of the current session; empty when no camera session ran. */
    @Synchronized
    fun snapshot(): Map<String, Any?> {
        val c = consistency ?: return emptyMap()
        return mapOf(
            "camera_id" to cameraId,
            "physical_camera_id" to physicalCameraId,
            "frames_consistent" to c.verdict(),
            "counters" to c.counters(),
        )
    }
}
