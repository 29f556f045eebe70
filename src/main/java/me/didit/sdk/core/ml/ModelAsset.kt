package me.didit.sdk.core.ml

/** One file of a detection model under the model base URL, with its pinned lowercase hex sha256. */
data class ModelAsset(
    val path: String,
    val sha256: String? = null,
)
