package me.didit.sdk.core.ml

/**
 * Buffers detector inference latencies (ms) during a session and sums them up once, when the
 * detector is cleaned up.
 */
class InferenceLatencySampler {
    data class Summary(val p50Ms: Float, val p95Ms: Float, val samples: Int)

    private val samples = ArrayList<Float>()

    @Synchronized
    fun record(latencyMs: Float) {
        samples.add(latencyMs)
    }

    @Synchronized
    fun reset() {
        samples.clear()
    }

    /** The summary of the recorded samples (null when there are none), and an empty buffer. */
    @Synchronized
    fun drain(): Summary? {
        if (samples.isEmpty()) return null
        val sorted = samples.sorted()
        samples.clear()
        return Summary(percentile(sorted, 0.50), percentile(sorted, 0.95), sorted.size)
    }

    private fun percentile(sorted: List<Float>, p: Double): Float {
        val index = Math.ceil(p * sorted.size).toInt() - 1
        return sorted[index.coerceIn(0, sorted.size - 1)]
    }
}
