@file:JvmName("FaceDetectionManagerKt")

package me.didit.sdk.features.face.detection

import me.didit.sdk.features.face.FacePassiveEvents

/** Report a worker service error message through the passive camera-error event. */
internal fun logWorkerServiceError(message: String?) {
    // All worker service errors share one code; the message passes through as given, a null
    // message as empty details.
    FacePassiveEvents.cameraError("WORKER_SERVICE_ERROR", message.orEmpty())
}

// Number of consecutive detection failures allowed before failing fast.
const val MAX_CONSECUTIVE_DETECT_FAILURES = 10
