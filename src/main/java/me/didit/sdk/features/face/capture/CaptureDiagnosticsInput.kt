package me.didit.sdk.features.face.capture

/** What [CaptureDiagnostics.build] measures: the uploaded photo, the unused still and the capture's facts. */
internal class CaptureDiagnosticsInput(
    photoBlob: PhotoBlob,
    captureMethod: CaptureMethod,
    canvasFallbackBlob: PhotoBlob?,
    canvasReason: CanvasReason?,
    photoErrorStage: String?,
    cameraFacts: CameraTrackFacts?,
    timingMarks: CaptureTimingMarks,
) {
    val uploaded: PhotoBlob = photoBlob
    val method: CaptureMethod = captureMethod

    /** The still that was taken but not uploaded (a dark still replaced by the canvas frame). */
    val takePhoto: PhotoBlob? = canvasFallbackBlob
    val canvasReason: CanvasReason? = canvasReason
    val takePhotoError: String? = photoErrorStage
    val track: CameraTrackFacts? = cameraFacts
    val timing: CaptureTimingMarks = timingMarks
}
