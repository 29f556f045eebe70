package me.didit.sdk.features.document

import android.graphics.Bitmap
import android.graphics.Rect
import me.didit.sdk.core.ml.ImageQualityAnalyzer
import me.didit.sdk.core.ml.InstructionMessage

/**
 * The checks shown for a captured photo before it is used: the document's corners are in the
 * frame ([cornersVisible], null when not evaluated), the photo is sharp, and it has no glare.
 */
class PhotoChecks(
    val cornersVisible: Boolean?,
    val sharp: Boolean,
    val noGlare: Boolean,
) {
    /** Any check failed: retaking leads. */
    val hasProblem: Boolean get() = cornersVisible == false || !sharp || !noGlare

    companion object {
        /** The checks of [image] as the image quality analyser sees the whole photo. */
        fun of(image: Bitmap, cornersVisible: Boolean?): PhotoChecks {
            val issue = ImageQualityAnalyzer.analyze(image, Rect(0, 0, image.width, image.height)).issue
            return PhotoChecks(
                cornersVisible = cornersVisible,
                sharp = issue != InstructionMessage.BLURRY,
                noGlare = issue != InstructionMessage.GLARE && issue != InstructionMessage.TOO_BRIGHT,
            )
        }
    }
}
