/*
 * NOTE: the E3 quality net (E3Net: first convolution, stride-2 blocks, score layer, mu and sd) needs
 * weights that nothing in this SDK supplies (no model asset, no DetectorModel, no download), so the
 * scorer is unavailable here: captureQuality returns null, which the capture reads as "the photo
 * could not be scored" and uploads it unflagged. No score is made up.
 */
package me.didit.sdk.features.face.quality

import android.content.Context

object E3Quality {
    /** A scored photo: the standardised net score and whether the quality gate rejects it. */
    class Reading(val score: Double, val flagged: Boolean) {
        fun toDetails(): Map<String, Any> = mapOf("score" to score)
    }

    /** Scores the captured [jpeg]; null when it cannot be scored (the net's weights are unavailable). */
    @Suppress("UNUSED_PARAMETER")
    fun captureQuality(context: Context, jpeg: ByteArray): Reading? = null
}
