/*
 * Declares the hooks a face-capture flow calls out to, with no behaviour of its own. Only
 * prepareUpload and upload suspend; the other methods are plain calls, and score is the only one
 * that returns a value, which may be null. Both send methods take the photo bytes, segment files,
 * auto flag, diagnostics, retakes and an optional codec.
 */
package me.didit.sdk.features.face.ui

import android.graphics.Bitmap
import java.io.File
import me.didit.sdk.features.face.capture.CaptureCodec
import me.didit.sdk.features.face.capture.CaptureDiagnostics
import me.didit.sdk.features.face.flow.CaptureCheck
import me.didit.sdk.features.face.flow.CaptureRetakes
import me.didit.sdk.features.face.flow.CapturedFace
import me.didit.sdk.features.face.flow.FaceCropResult
import me.didit.sdk.features.face.flow.QualityReading
import me.didit.sdk.features.face.flow.RetakeReason

/**
 * Side effects of the facial-capture flow: logging, retakes, quality scoring,
 * and sending or uploading the captured result.
 */
internal interface CaptureOutputs {
    fun logNoVideo()

    /**
     * metadata defaults to an empty map, so callers may pass only a tag and message; its values
     * are allowed to be null.
     */
    fun log(
        tag: String,
        message: String,
        metadata: Map<String, Any?> = emptyMap(),
    )

    fun retake(reason: RetakeReason)

    /** Quality gate for a captured frame. */
    fun score(bytes: ByteArray): QualityReading?

    /** Prepares the capture for upload. */
    suspend fun prepareUpload()

    /** Uploads the captured face. */
    suspend fun upload(
        face: CapturedFace<CaptureDiagnostics>,
        retakes: CaptureRetakes,
        codec: CaptureCodec<Bitmap>?,
    )

    /**
     * Unlike sendNoFace, this also takes faceCrop, quality and recording, each of which may be
     * null.
     */
    fun sendSubmit(
        photo: ByteArray,
        segments: List<File>,
        isAuto: Boolean,
        diagnostics: CaptureDiagnostics,
        faceCrop: FaceCropResult?,
        quality: CaptureCheck?,
        recording: CaptureCheck?,
        retakes: CaptureRetakes,
        chromeCodec: CaptureCodec<Bitmap>?,
    )

    /**
     * Takes the same inputs as sendSubmit, without the face crop or the two check results.
     */
    fun sendNoFace(
        photo: ByteArray,
        segments: List<File>,
        isAuto: Boolean,
        diagnostics: CaptureDiagnostics,
        retakes: CaptureRetakes,
        chromeCodec: CaptureCodec<Bitmap>?,
    )
}
