package me.didit.sdk.models.session

/** File types of Document AI uploads. */
object DocumentAiMimeTypes {
    private val BY_EXTENSION = mapOf(
        "pdf" to "application/pdf",
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "png" to "image/png",
        "webp" to "image/webp",
        "heic" to "image/heic",
    )

    /**
     * MIME types from the allowed file types, which may be given as extensions ("pdf", ".png")
     * or MIME types; unknown entries are dropped, duplicates removed. Empty allows all known types.
     */
    fun normalize(types: List<String>): List<String> {
        val mimes = types.mapNotNull { type ->
            val t = type.trim().lowercase().removePrefix(".")
            if ('/' in t) t else BY_EXTENSION[t]
        }.distinct()
        return mimes.ifEmpty { BY_EXTENSION.values.distinct() }
    }
}
