package me.didit.sdk.features.face

/** Why a selfie upload failed, as reported in the file-uploaded event. */
data class UploadFailure(val errorMessage: String) {
    companion object {
        /** The request did not complete; [timedOut] marks a timeout or other interrupted I/O. */
        fun transport(timedOut: Boolean): UploadFailure = UploadFailure(if (timedOut) "timeout" else "network_error")

        /** The server answered with a non-2xx [statusCode]. */
        fun http(statusCode: Int): UploadFailure = UploadFailure("http_$statusCode")
    }
}
