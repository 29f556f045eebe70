package me.didit.sdk.features.face.ui

import java.io.File

/** The rolling video recording as [PassiveCaptureRunner] uses it (see PassiveCaptureRunnerKt.asCaptureRecording). */
interface CaptureRecording {
    /** Stops recording and returns the recorded segment files. */
    fun stop(): List<File>

    /** Deletes recorded segment files. */
    fun discardSegments(files: List<File>)
}
