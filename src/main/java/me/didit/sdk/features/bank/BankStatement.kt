package me.didit.sdk.features.bank

/** A bank statement file and its MIME type. */
data class BankStatement(
    val bytes: ByteArray,
    val mimeType: String,
) {
    /**
     * Anything not PDF or PNG, even a type outside MIME_TYPES, gets "jpg".
     */
    val extension: String get() = when (mimeType) {
        "application/pdf" -> "pdf"
        "image/png" -> "png"
        else -> "jpg"
    }

    companion object {
        val MIME_TYPES: Array<String> = arrayOf("application/pdf", "image/jpeg", "image/png")
        /**
         * Values are megabytes, so a PDF may be 50 * 1024 * 1024 = 52,428,800 bytes.
         */
        const val PDF_LIMIT_MB = 50
        const val IMAGE_LIMIT_MB = 6

        /** Maximum upload size in bytes: PDFs get the larger limit, everything else the image limit. */
        fun limitBytes(mimeType: String): Int =
            (if (mimeType == "application/pdf") PDF_LIMIT_MB else IMAGE_LIMIT_MB) * 1024 * 1024
    }
}
