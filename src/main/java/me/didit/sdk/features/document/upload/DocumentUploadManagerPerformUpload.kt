/*
 * Uploads one captured document side to the OCR endpoint and turns the server's answer into an
 * upload status. runPerformUpload first settles any recorded pending submission through recovery.
 * It then flags a camera scan that has no video, checks the session token, and calls
 * sendWithChallengeRetry with isChallengeInvalid as the check and sendOcr as the attempt. sendOcr
 * builds the multipart form, adds attestation, fingerprint and idempotency data, and stores a
 * PendingSubmission on the manager just before executing. That lets a failure whose delivery is
 * uncertain be handed to recoverAfterAmbiguousFailure instead of being reported directly.
 */
package me.didit.sdk.features.document.upload

import android.util.Log
import java.util.concurrent.CancellationException
import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.appcheck.OcrAppCheckUpload
import me.didit.sdk.core.appcheck.isChallengeInvalidResponse
import me.didit.sdk.core.appcheck.sendWithChallengeRetry
import me.didit.sdk.core.integrity.CaptureIntegrity
import me.didit.sdk.core.integrity.CaptureKind
import me.didit.sdk.core.network.ApiClient
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.DeviceFingerprintTransport
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.network.StepRecovery
import me.didit.sdk.core.network.UploadFailureMessage
import me.didit.sdk.core.network.addVerificationHeaders
import me.didit.sdk.core.nfc.NfcStepRegistry
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.DocumentDataReviewExtracted
import me.didit.sdk.models.DocumentType
import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.SessionEventComponent
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.models.session.ImageCaptureMethod
import me.didit.sdk.models.session.PendingSubmission
import me.didit.sdk.models.session.SessionCurrentStep
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Adapts the response and body pair to the status code and body text that
 * isChallengeInvalidResponse takes, so it can serve as the predicate passed to
 * sendWithChallengeRetry.
 */
private fun isChallengeInvalid(
    response: Pair<Response, String?>,
): Boolean {
    val (resp, body) = response
    return isChallengeInvalidResponse(resp.code, body)
}

/** Uploads one document side and publishes the result to the upload status. */
internal suspend fun DocumentUploadManager.runPerformUpload(
    captureMethod: ImageCaptureMethod,
    videoSegments: List<ByteArray>?,
    documentType: DocumentType,
    countryCode: String,
    mimeType: String,
    isBack: Boolean,
    password: String?,
    sandboxSample: String?,
    imageData: ByteArray,
    frontImageData: ByteArray?,
) {
    // A recorded PendingSubmission means a POST may already have been delivered —
    // run recovery first and only upload again when it ended on an error without a rejection.
    pendingUpload?.let { pending ->
        val sideIsBack = pending.step == SessionCurrentStep.OCR_BACK
        // Recovery takes the side from the recorded step, not from isBack, because the pending
        // POST may belong to the other side.
        recoverAfterAmbiguousFailure(
            "document_upload_retry",
            sideIsBack,
            context.getString(R.string.didit_upload_error_server),
        )
        // A fresh upload follows only if all three hold: recovery cleared pendingUpload, the
        // status it left is Error, and the pending submission finds no rejection in the session's
        // last submission. Any other outcome means recovery settled the attempt, so this call
        // returns without sending.
        if (pendingUpload != null) return
        if (_uploadStatus.value !is UploadStatusState.Error) return
        if (pending.rejection(DiditSdk.getSessionStepData()?.lastSubmission) != null) return
    }

    // Camera scan without video segments: log it, but still upload the photo.
    var videoRecordingUnavailable = false
    // A null list and an empty list are treated alike. The flag set here is later sent as
    // video_recording_unavailable and passed into the attestation payload.
    if (captureMethod == ImageCaptureMethod.CAMERA_SCAN && (videoSegments == null || videoSegments.isEmpty())) {
        videoRecordingUnavailable = true
        if (SdkLogger.isEnabled()) {
            Log.e("DiditSDK", "[DocumentUploadManager] No video segments for camera scan, uploading photo only")
        }
        EventService.cameraErrorLog(
            "NO_VIDEO_BLOBS",
            SessionEventStep.DOCUMENT_QUALITY_CHECK,
            SessionEventComponent.DOCUMENT_CAMERA,
            "CAMERA_SCAN capture method requires video blobs but none were provided",
            mapOf(
                "captureMethod" to captureMethod.value,
                "documentType" to documentType.code,
                "countryCode" to countryCode,
                "hasVideoBlobs" to false,
                "videoBlobsLength" to 0,
                "source" to "DocumentUploadManager.performUpload",
                "recovery_action" to "continue_photo_only",
            ),
        )
    }

    // Uploading is published before the token check, so a missing token moves the status straight
    // from Uploading to Error with no network call.
    _uploadStatus.value = UploadStatusState.Uploading

    val sessionToken = ApiClient.INSTANCE.getSessionToken()
    if (sessionToken == null) {
        if (SdkLogger.isEnabled()) {
            Log.e("DiditSDK", "[DocumentUploadManager] No session token available")
        }
        _uploadStatus.value = UploadStatusState.Error(
            context.getString(R.string.didit_upload_error_no_session)
        )
        return
    }

    try {
        // Processing replaces Uploading right away, before any request goes out.
        _uploadStatus.value = UploadStatusState.Processing

        // The file name follows only the MIME type. Any type not listed, image/jpeg included, gets
        // image.jpg.
        val fileName = when (mimeType) {
            "image/png" -> "image.png"
            "image/webp" -> "image.webp"
            "application/pdf" -> "document.pdf"
            "image/tiff" -> "image.tiff"
            else -> "image.jpg"
        }

        // Read once and reused for both the has_device_nfc_support field and the
        // X-Didit-Nfc-Protocols header in sendOcr.
        val hasNfcSupport = NfcStepRegistry.INSTANCE.hasDeviceNfcSupport(context)

        // Each sendOcr call builds a new request with a new PendingSubmission, so every attempt
        // carries its own Idempotency-Key.
        val response = sendWithChallengeRetry({ isChallengeInvalid(it) }) {
            sendOcr(
                type = documentType,
                countryCode = countryCode,
                method = captureMethod,
                mimeType = mimeType,
                hasDeviceNfcSupport = hasNfcSupport,
                password = password,
                sandboxSample = sandboxSample,
                videoRecordingUnavailable = videoRecordingUnavailable,
                fileName = fileName,
                data = imageData,
                frontImageData = frontImageData,
                videoSegments = videoSegments,
                manager = this,
                isBack = isBack,
                sessionToken = sessionToken,
            )
        }
        val (httpResponse, responseBodyStr) = response

        if (!httpResponse.isSuccessful) {
            // Only 5xx is treated as ambiguous, because the server may have stored the submission
            // before failing. pendingUpload is left set so recovery can use it.
            if (httpResponse.code >= 500) {
                // 5xx: try recovery before surfacing an error.
                EventService.attemptFailed(
                    step = if (isBack) SessionEventStep.DOCUMENT_UPLOAD_BACK
                        else SessionEventStep.DOCUMENT_UPLOAD_FRONT,
                    component = if (captureMethod == ImageCaptureMethod.CAMERA_SCAN)
                        SessionEventComponent.DOCUMENT_CAMERA
                        else SessionEventComponent.DOCUMENT_UPLOAD_INPUT,
                    error = UploadFailureMessage.INSTANCE.http(
                        httpResponse.code, "/v1/kyc/ocr/",
                    ),
                )
                recoverAfterAmbiguousFailure(
                    failureCode = "document_upload_http_${httpResponse.code}",
                    isBack = isBack,
                    fallbackMessage = context.getString(R.string.didit_upload_error_server),
                )
                return
            }
            // Other errors: the submission has a verdict; let the error handler report it.
            pendingUpload = null
            // A null body is passed on as an empty string.
            handleErrorResponse(
                statusCode = httpResponse.code,
                errorBody = responseBodyStr ?: "",
                mimeType = mimeType,
                password = password,
                documentType = documentType,
                countryCode = countryCode,
                isBack = isBack,
                captureMethod = captureMethod,
            )
            return
        }

        if (responseBodyStr == null) {
            if (SdkLogger.isEnabled()) {
                Log.e("DiditSDK", "[DocumentUploadManager] Empty response body")
            }
            // 2xx without a body: the backend may have processed it — recover.
            recoverAfterAmbiguousFailure(
                failureCode = "document_upload_empty_response",
                isBack = isBack,
                fallbackMessage = context.getString(R.string.didit_upload_error_invalid_response),
            )
            return
        }

        // Malformed JSON throws here and is handled by the general catch below, which classifies
        // it through StepRecovery.
        val nextStep = gson.fromJson(responseBodyStr, NextStepResponse::class.java)
        if (nextStep.valid) {
            // Success — clear the pending submission.
            pendingUpload = null
            // The session is updated before any status is published, including the NeedBack and
            // wrong-side cases.
            updateSessionFromResponse(nextStep)
            // Data review is checked first, then OCR_BACK. For example, a front upload answered
            // with OCR_BACK gives NeedBack, and a back upload answered with OCR_BACK gives the
            // wrong-side error. Any other next step gives Success.
            val nextEnum = nextStep.nextStepEnum
            if (SdkLogger.isEnabled()) {
                Log.i("DiditSDK", "[DocumentUploadManager] Upload successful, next step: $nextEnum")
            }
            // Data review pending: show the review UI with the extracted data prefilled.
            if (nextStep.dataReviewPending == true) {
                // Missing extracted data becomes an empty DocumentDataReviewExtracted, so the
                // review state always holds a value.
                _uploadStatus.value = UploadStatusState.DataReview(
                    extracted = nextStep.extractedData ?: DocumentDataReviewExtracted(),
                )
                return
            }
            if (nextEnum == SessionCurrentStep.OCR_BACK && !isBack) {
                // Need back side — transition to back capture
                _uploadStatus.value = UploadStatusState.NeedBack
                return
            }
            if (nextEnum == SessionCurrentStep.OCR_BACK && isBack) {
                // Server still expects the back side after a back upload: report a wrong side.
                _uploadStatus.value = UploadStatusState.Error(
                    message = context.getString(R.string.didit_upload_wrong_side_detected),
                    isWrongSide = true,
                    wrongSideCode = "FRONT_SIDE_UPLOADED_WHEN_BACK_EXPECTED",
                )
                return
            }
            _uploadStatus.value = UploadStatusState.Success(nextStep)
        } else {
            if (SdkLogger.isEnabled()) {
                Log.e("DiditSDK", "[DocumentUploadManager] Response invalid")
            }
            // 2xx but the body says invalid: recover.
            recoverAfterAmbiguousFailure(
                failureCode = "document_upload_invalid_response",
                isBack = isBack,
                fallbackMessage = context.getString(R.string.didit_upload_error_validation_failed),
            )
        }
    } catch (e: CancellationException) {
        // Caught before the general Exception handler, which would otherwise swallow the
        // cancellation and publish an error.
        throw e
    } catch (e: Exception) {
        if (SdkLogger.isEnabled()) {
            Log.e("DiditSDK", "[DocumentUploadManager] Upload failed: ${e.message}")
        }
        EventService.attemptFailed(
            step = if (isBack) SessionEventStep.DOCUMENT_UPLOAD_BACK
                else SessionEventStep.DOCUMENT_UPLOAD_FRONT,
            component = if (captureMethod == ImageCaptureMethod.CAMERA_SCAN)
                SessionEventComponent.DOCUMENT_CAMERA
                else SessionEventComponent.DOCUMENT_UPLOAD_INPUT,
            error = e.message ?: "Unknown error",
        )
        // Only CONNECTION_FAILED clears the pending submission. Every other class of exception is
        // treated as a POST that may have been delivered.
        when (StepRecovery.classify(e)) {
            StepRecovery.PostFailureOutcome.CONNECTION_FAILED -> {
                // The POST may never have been delivered — re-sending is safe.
                pendingUpload = null
                _uploadStatus.value = UploadStatusState.Error(
                    context.getString(R.string.didit_upload_error_connection_failed)
                )
            }
            else -> recoverAfterAmbiguousFailure(
                failureCode = "document_upload_exception",
                isBack = isBack,
                fallbackMessage = context.getString(R.string.didit_upload_error_unknown),
            )
        }
    }
}

/** Builds and POSTs one OCR attempt. */
private suspend fun sendOcr(
    type: DocumentType,
    countryCode: String,
    method: ImageCaptureMethod,
    mimeType: String,
    hasDeviceNfcSupport: Boolean,
    password: String?,
    sandboxSample: String?,
    videoRecordingUnavailable: Boolean,
    fileName: String,
    data: ByteArray,
    frontImageData: ByteArray?,
    videoSegments: List<ByteArray>?,
    manager: DocumentUploadManager,
    isBack: Boolean,
    sessionToken: String,
): Pair<okhttp3.Response, String?> {
    // is_photo_auto_captured is always sent as false here, and locale comes from the SDK's current
    // language code.
    val bodyBuilder = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("document_type", type.code)
        .addFormDataPart("country", countryCode)
        .addFormDataPart("capture_method", method.value)
        .addFormDataPart("is_photo_auto_captured", "false")
        .addFormDataPart("image_mimetype", mimeType)
        .addFormDataPart("has_device_nfc_support", hasDeviceNfcSupport.toString())
        .addFormDataPart("locale", DiditSdk.getLanguageCode())

    // Optional fields are left out entirely when null or false rather than sent empty.
    if (password != null) {
        bodyBuilder.addFormDataPart("image_password", password)
    }
    if (sandboxSample != null) {
        bodyBuilder.addFormDataPart("sandbox_sample", sandboxSample)
    }
    if (videoRecordingUnavailable) {
        bodyBuilder.addFormDataPart("video_recording_unavailable", "true")
    }

    // Main document image
    bodyBuilder.addFormDataPart(
        "image",
        fileName,
        data.toRequestBody(mimeType.toMediaType()),
    )

    // Front image from camera scan, sent as JPEG.
    if (frontImageData != null) {
        // The front image part is always labelled image/jpeg, whatever mimeType the main image
        // has.
        bodyBuilder.addFormDataPart(
            "image_front_camera",
            "front_image.jpg",
            frontImageData.toRequestBody("image/jpeg".toMediaType()),
        )
    }

    // Video segments from camera scan
    if (videoSegments != null) {
        // Part names are indexed from zero. For example, three segments give video_0, video_1 and
        // video_2, named 0_document.mp4 through 2_document.mp4.
        videoSegments.forEachIndexed { videoIndex, videoData ->
            bodyBuilder.addFormDataPart(
                "video_$videoIndex",
                "${videoIndex}_document.mp4",
                videoData.toRequestBody("video/mp4".toMediaType()),
            )
        }
    }

    // Capture-time evidence.
    val integrityJson = CaptureIntegrity.json(
        manager.context,
        if (method == ImageCaptureMethod.UPLOAD) CaptureKind.DOCUMENT_OTHER
        else if (isBack) CaptureKind.DOCUMENT_BACK
        else CaptureKind.DOCUMENT_FRONT,
    )
    // The same JSON string also goes into the attestation payload below, so the form field and the
    // attested value match. An UPLOAD capture uses DOCUMENT_OTHER whichever side it is.
    bodyBuilder.addFormDataPart("capture_integrity", integrityJson)

    // The attestation covers the token, the main image, the first two video segments and the other
    // capture values. getOrNull gives null when there are fewer segments, so a single segment
    // passes null as the second. Segments past the second are not attested.
    val check = manager.appCheckAttestor().attest(
        OcrAppCheckUpload(
            sessionToken,
            data,
            videoSegments?.getOrNull(0),
            videoSegments?.getOrNull(1),
            method.value,
            videoRecordingUnavailable,
            integrityJson,
        ),
    )
    // Each name and value pair from the attestation result is added as its own form field.
    check.asFormParts().forEach { (n, v) -> bodyBuilder.addFormDataPart(n, v) }

    // Fingerprint parts are added last, after the attestation fields.
    DeviceFingerprintTransport.addMultipartPayload(bodyBuilder, manager.context)

    val requestBody = bodyBuilder.build()
    // The same path is used as the error label in runPerformUpload's 5xx report.
    val url = ApiConfig.url("/v1/kyc/ocr/")

    val requestBuilder = Request.Builder()
        .url(url)
        .post(requestBody)
        .addHeader("Session-Token", sessionToken)

    // The pending submission is recorded on the manager just before execute.
    val pending = PendingSubmission(
        if (isBack) SessionCurrentStep.OCR_BACK else SessionCurrentStep.OCR,
    )
    // The key comes from the same PendingSubmission that is stored on the manager below, so
    // recovery can match the request it refers to.
    requestBuilder.addHeader("Idempotency-Key", pending.key)

    if (hasDeviceNfcSupport) {
        // Sent only when the device reports NFC support.
        requestBuilder.addHeader("X-Didit-Nfc-Protocols", "icao,jpki")
    }

    // Verification headers are added after the idempotency and NFC headers, then the request is
    // built.
    val request = DeviceFingerprintTransport.addVerificationHeaders(requestBuilder, manager.context).build()

    if (SdkLogger.isEnabled()) {
        Log.d("DiditSDK", "[DocumentUploadManager] Uploading document to $url")
    }

    // Recorded after everything that builds the request and just before execute, so a submission
    // counts as pending only for a request about to go out.
    manager.pendingUpload = pending

    // A blocking call inside the suspend function. IO failures propagate to runPerformUpload's
    // catch, where StepRecovery classifies them.
    val response = manager.okHttpClient.newCall(request).execute()
    // The body is read fully into a string here. A null body becomes the null that
    // runPerformUpload treats as an empty response.
    val body = response.body?.string()

    return Pair(response, body)
}
