/*
 * Pure math helpers behind the engine's bot_signal_observed payload: pointer direction buckets,
 * their Shannon entropy, spread and median of action intervals, and decimal rounding, plus a
 * screen name taken from an activity class.
 */
@file:JvmName("AutocaptureEngineKt")

package me.didit.sdk.signals

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.floor
import kotlin.math.log

internal fun directionBucket(dx: Double, dy: Double): Int {
    // Shift atan2's -π..π to 0..2π and split it into 8 equal buckets.
    val angle = atan2(dy, dx) + PI
    // Example: dx=-1, dy=0 gives angle 2π and raw bucket 8, which % 8 folds back to 0.
    return floor(angle / (2 * PI) * 8).toInt() % 8
}

internal fun entropy(counts: IntArray): Double {
    val total = counts.sum()
    if (total == 0) return 0.0
    var e = 0.0
    for (c in counts) {
        if (c > 0) {
            val p = c.toDouble() / total
            // Entropy is in bits, so eight equal buckets give 3.0.
            e -= p * log(p, 2.0)
        }
    }
    return e
}

internal fun standardDeviation(values: List<Double>): Double {
    val m = values.sum() / values.size
    // This is population variance, divided by n.
    val variance = values.sumOf { (it - m) * (it - m) } / values.size
    return Math.sqrt(variance)
}

internal fun median(values: List<Double>): Double {
    val s = values.sorted()
    val i = s.size / 2
    return if (s.size % 2 == 1) s[i] else (s[i - 1] + s[i]) / 2
}

internal fun roundTo(value: Double, places: Int = 2): Double {
    val f = Math.pow(10.0, places.toDouble())
    return Math.round(value * f) / f
}

internal fun screenNameOf(activity: Class<*>): String =
    activity.simpleName.ifEmpty { activity.name }
