/*
 * Connects the passive capture runner to the SDK: frames are scored for quality with E3Quality,
 * events and diagnostics go out through FacePassiveEvents, retake requests and uploads go to the
 * FaceUploadManager. Each override maps its arguments straight onto one of those calls.
 */
package me.didit.sdk.features.face.ui

import android.content.Context
import android.graphics.Bitmap

import java.io.File

import me.didit.sdk.R
import me.didit.sdk.features.face.FacePassiveEvents
import me.didit.sdk.features.face.FaceUploadManager
import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.capture.CaptureDiagnostics
import me.didit.sdk.features.face.flow.CaptureCheck
import me.didit.sdk.features.face.flow.CaptureRetakes
import me.didit.sdk.features.face.flow.CapturedFace
import me.didit.sdk.features.face.flow.FaceCropResult
import me.didit.sdk.features.face.flow.QualityReading
import me.didit.sdk.features.face.flow.RetakeReason
import me.didit.sdk.features.face.quality.E3Quality

internal class SdkCaptureOutputs(
    private val context: Context,
    private val uploadManager: FaceUploadManager,
) : CaptureOutputs {

    /**
     * Returns null when captureQuality yields no result; otherwise its details and flagged state
     * are wrapped.
     */
    override fun score(frame: ByteArray): QualityReading? =
        E3Quality.captureQuality(
            context,
            frame
        )?.let { QualityReading(it.toDetails(), it.flagged) }

    /**
     * Null values are left out of the map sent with the event.
     */
    override fun log(event: String, msg: String, data: Map<String, Any?>) =
        FacePassiveEvents.cameraError(event, msg, buildMap { data.forEach { (key, value) -> if (value != null) put(key, value) } })

    override fun retake(reason: RetakeReason) {
        // Each reason maps to a title and description string pair; the pose case uses the
        // face-camera instruction as its description.
        val (title, desc) = when (reason) {
            RetakeReason.NO_FACE ->
                R.string.didit_face_retake_no_face_title to
                 R.string.didit_face_retake_no_face_description

            RetakeReason.POSE ->
                R.string.didit_face_retake_pose_title to
                 R.string.didit_face_instruction_face_camera

            RetakeReason.QUALITY ->
                R.string.didit_face_retake_bad_light_title to
                 R.string.didit_face_retake_bad_light_description
        }
        // The description goes first and the title second.
        uploadManager.requestRetake(context.getString(desc), context.getString(title))
    }

    override fun sendNoFace(
        jpeg: ByteArray, avc: List<File>, auto: Boolean,
        facts: CaptureDiagnostics, retakes: CaptureRetakes,
        codec: CaptureCodec<Bitmap>?
    ) = FacePassiveEvents.noFace(jpeg, avc, auto, facts, retakes, codec)

    override fun sendSubmit(
        jpeg: ByteArray, avc: List<File>, auto: Boolean,
        facts: CaptureDiagnostics, selfie: FaceCropResult?,
        idPair: CaptureCheck?, acc: CaptureCheck?,
        retakes: CaptureRetakes, codec: CaptureCodec<Bitmap>?
    ) = FacePassiveEvents.submit(jpeg, avc, auto, facts, selfie, idPair, acc, retakes, codec)

    override fun logNoVideo() = FacePassiveEvents.noVideoBlobs()

    override suspend fun prepareUpload() = uploadManager.prepareUpload()

    override suspend fun upload(
        captured: CapturedFace<CaptureDiagnostics>,
        retakes: CaptureRetakes, codec: CaptureCodec<Bitmap>?
    ) {
        // The capture method is sent as its wire value.
        uploadManager.uploadFace(
            captured.jpeg, captured.segments, captured.isAuto,
            captured.facts.method.wire,
            retakes, codec
        )
    }
}
