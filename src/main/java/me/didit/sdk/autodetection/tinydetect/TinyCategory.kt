package me.didit.sdk.autodetection.tinydetect

/** One scored class: its [score], [index] and [categoryName]. */
data class TinyCategory(
    val score: Float,
    val index: Int,
    val categoryName: String,
)
