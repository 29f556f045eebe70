package me.didit.sdk.features.face.ui

/** How one [PassiveCaptureRunner.run] ended, which tells the capture screen what to do next. */
internal enum class CaptureEnd {
    /** A photo was taken and handed to the capture flow, which retakes or uploads on its own. */
    DECIDED,

    /** AUTO capture got no photo: frame processing resumes for another pose. */
    NO_PHOTO_RESUME,

    /** MANUAL capture got no photo: the camera has a problem and the retry card shows. */
    NO_PHOTO_CAMERA_ISSUE,

    /** The capture threw; the camera is released and the retry card shows. */
    FAILED,
}
