/*
 * Renders a signature or initials pad inside a BoxWithConstraints: an optional cross mark, a
 * canvas that draws the shared strokes, and a pointer handler that appends new strokes. Strokes
 * are stored as x and y fractions of the pad size, so an aspect ratio is kept alongside them, read
 * from currentLockedAspect and updated through currentOnLockAspect. When the pad's measured aspect
 * differs from the locked one by more than 0.005, existing strokes go through
 * remapStrokesForAspect before anything else. The strokes list belongs to the caller and is
 * changed in place by both the size effect and gestures, while drawing reads a copy.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

import me.didit.sdk.features.bank.ui.boardText
import me.didit.sdk.features.signature.SignatureDrawing
import me.didit.sdk.features.signature.SignaturePoint
import me.didit.sdk.features.signature.drawStrokes

// Content of the drawing pad box: the cross mark, aspect locking and stroke capture.
internal class DrawingPadBoxContent(
    private val cross: Boolean,
    private val lockedAspect: Float?,
    private val label: String,
    private val strokes: MutableList<List<SignaturePoint>>,
    private val currentLockedAspect: State<Float?>,
    private val currentOnLockAspect: State<(Float) -> Unit>,
) {
    @Composable
    operator fun invoke(
        scope: BoxWithConstraintsScope,
    ) {
        // The cross mark appears only when cross is true, and the same flag selects the test tag.
        if (cross) {
            Text(
                text = "×",
                modifier =
                    with(scope) { Modifier.align(Alignment.BottomStart) }
                        .padding(start = 18.dp, bottom = 34.dp),
                style =
                    boardText(
                        18.sp,
                        18.sp,
                        0.sp,
                    ),
                color = PAD_CROSS,
            )
        }
        val canvasWidth: Float = scope.constraints.maxWidth.toFloat()
        val canvasHeight: Float = scope.constraints.maxHeight.toFloat()
        // Worked example: a 900 by 300 pixel pad gives 3.0. A zero width or height gives null,
        // which avoids a division by zero and makes the effect below do nothing.
        val liveAspect: Float? =
            if (canvasWidth > 0f && canvasHeight > 0f) canvasWidth / canvasHeight else null
        // Keyed on liveAspect, so this reruns whenever the pad's shape changes. It reads the State
        // holders so the latest lock and callback are used without restarting.
        LaunchedEffect(liveAspect) {
            // Remap existing strokes when the pad's aspect differs from the locked one.
            liveAspect?.let { incoming ->
                val current: Float? = currentLockedAspect.value
                // The 0.005 tolerance skips tiny differences. For example, a lock of 3.0 against
                // 3.004 is left alone, while 2.5 remaps and then relocks to 2.5. Nothing happens
                // when there is no lock yet or no strokes.
                if (current != null && strokes.isNotEmpty() &&
                    abs(incoming - current) > 0.005f
                ) {
                    remapStrokesForAspect(strokes, current, incoming)
                    currentOnLockAspect.value(incoming)
                }
            }
        }
        val gestureModifier: Modifier =
            Modifier
                .fillMaxSize()
                .testTag(if (cross) "signature-adopt-pad" else "signature-adopt-initials-pad")
                .semantics(mergeDescendants = false) { contentDescription = label }
                .pointerInput(canvasWidth, canvasHeight) {
                    // The handler is keyed on both dimensions, so it restarts with fresh sizes; a
                    // zero size leaves no handler running.
                    if (canvasWidth <= 0f || canvasHeight <= 0f) return@pointerInput
                    val padAspect: Float = canvasWidth / canvasHeight
                    awaitEachGesture {
                        fun point(
                            x: Float,
                            y: Float,
                        ): SignaturePoint {
                            // Clamping keeps drags that leave the pad on its edge. For example, x
                            // of 1000 on a width of 900 becomes 1.0.
                            val nx: Float = (x / canvasWidth).coerceIn(0f, 1f)
                            val ny: Float = (y / canvasHeight).coerceIn(0f, 1f)
                            return SignaturePoint(nx, ny)
                        }
                        val down = awaitFirstDown()
                        down.consume()
                        val downPosition: Offset = down.position
                        // If the pad's aspect changed since the strokes were locked, remap
                        // them before the new stroke is laid down.
                        val agreedAspect: Float? = currentLockedAspect.value
                        // There are three cases: a differing aspect remaps and then relocks; no
                        // lock or no strokes simply locks to this pad's aspect; a match within
                        // tolerance changes nothing.
                        if (agreedAspect != null &&
                            strokes.isNotEmpty() &&
                            abs(padAspect - agreedAspect) > 0.005f
                        ) {
                            remapStrokesForAspect(strokes, agreedAspect, padAspect)
                            currentOnLockAspect.value(padAspect)
                        } else if (agreedAspect == null || strokes.isEmpty()) {
                            currentOnLockAspect.value(padAspect)
                        }
                        // A stroke starts as a single point, and currentIndex remembers its slot
                        // for the appends below.
                        strokes.add(listOf(point(downPosition.x, downPosition.y)))
                        val currentIndex: Int = strokes.lastIndex
                        while (true) {
                            val event = awaitPointerEvent()
                            // Only the pointer that began the stroke is followed. If it disappears
                            // from an event, the stroke ends.
                            val change = event.changes.firstOrNull { it.id == down.id } ?: break
                            val position: Offset = change.position
                            if (change.positionChange() != Offset.Zero) {
                                val previous: List<SignaturePoint> = strokes[currentIndex]
                                // Each move replaces the stroke with a new, longer list rather
                                // than mutating it, so the cost of each move grows with the
                                // stroke's length.
                                strokes[currentIndex] =
                                    previous + point(position.x, position.y)
                                change.consume()
                            }
                            // A release ends the stroke after its final position has been
                            // recorded.
                            if (!change.pressed) break
                        }
                    }
                }
        Canvas(modifier = gestureModifier) {
            if (strokes.isNotEmpty() && size.height > 0f) {
                // The constructor's lockedAspect is preferred, not currentLockedAspect; the canvas
                // ratio is used only when lockedAspect is null.
                val aspect: Float = lockedAspect ?: (size.width / size.height)
                // toList hands drawStrokes a snapshot of the strokes list.
                drawContext.canvas.nativeCanvas.drawStrokes(
                    SignatureDrawing(strokes.toList(), aspect),
                    size.width,
                    size.height,
                    // ink colour
                    0xFF1B2A4A.toInt(),
                    false,
                    true,
                )
            }
        }
    }
}
