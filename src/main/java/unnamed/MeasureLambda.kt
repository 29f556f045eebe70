package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import me.didit.sdk.ui.components.HowToLoopKt

/**
 * Measure block of a layout modifier (Modifier.layout { measurable, constraints -> }). [kind] 1
 * caps a wide how-to picture's width (HowToLoopKt.measureAtMostWidePicture).
 */
class MeasureLambda(private val kind: Int) :
    (MeasureScope, Measurable, androidx.compose.ui.unit.Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: androidx.compose.ui.unit.Constraints,
    ): MeasureResult = HowToLoopKt.measureAtMostWidePicture(scope, measurable, Constraints.of(constraints))
}
