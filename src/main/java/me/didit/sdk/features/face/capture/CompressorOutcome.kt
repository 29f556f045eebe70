/*
 * Collects a compression run's output size, flags, step and encode counts, timing and per-stage
 * trace, which toWire exposes as a map.
 */
package me.didit.sdk.features.face.capture

/** Result of the compressor, with its per-stage trace. */
internal data class CompressorOutcome(
    val outputWidth: Int?,
    val outputHeight: Int?,
    val outputBytes: Int,
    val capped: Boolean,
    val shrinkSteps: Int,
    val fallback: Boolean,
    val encodes: Int,
    val trace: List<CompressionStep>,
    val ms: Long,
) {
    /**
     * The trace nests as a list holding each step's own toWire map.
     */
    fun toWire(): Map<String, Any?> = mapOf(
        "outputWidth" to outputWidth, "outputHeight" to outputHeight, "outputBytes" to outputBytes,
        "capped" to capped, "shrinkSteps" to shrinkSteps, "fallback" to fallback,
        "encodes" to encodes, "trace" to trace.map { it.toWire() }, "ms" to ms,
    )
}
