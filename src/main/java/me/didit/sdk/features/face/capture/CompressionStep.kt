/*
 * Holds one compression stage's size, quality and bytes; toWire flattens it into a string-keyed
 * map.
 */
package me.didit.sdk.features.face.capture

/** One stage of the compression trace. */
data class CompressionStep(
    val stage: CompressionStage,
    val width: Int,
    val height: Int,
    val quality: Double,
    val bytes: Int,
) {
    /**
     * Quality alone passes through JsMathKt.jsonNumber, and the stage is written as its wire
     * value.
     */
    fun toWire(): Map<String, Any?> = mapOf(
        "stage" to stage.wire, "width" to width, "height" to height,
        "quality" to JsMathKt.jsonNumber(quality), "bytes" to bytes,
    )
}
