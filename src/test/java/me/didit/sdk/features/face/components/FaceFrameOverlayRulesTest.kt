package me.didit.sdk.features.face.components

import androidx.compose.ui.unit.Density
import me.didit.sdk.features.face.detection.OvalBounds
import me.didit.sdk.features.face.models.FaceFramingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The face overlay's plain rules (no composition): the pill text and the oval bounds. */
class FaceFrameOverlayRulesTest {
    @Test
    fun manualHintReplacesTheInstructionOnlyWhileSearchingWithTheShutterShown() {
        assertEquals("hint", FaceFrameOverlayKt.faceHintText("move closer", "hint", true, FaceFramingState.SEARCHING, false))
        assertEquals("move closer", FaceFrameOverlayKt.faceHintText("move closer", "hint", false, FaceFramingState.SEARCHING, false))
        assertEquals("move closer", FaceFrameOverlayKt.faceHintText("move closer", "hint", true, FaceFramingState.SEARCHING, true))
        assertEquals("move closer", FaceFrameOverlayKt.faceHintText("move closer", null, true, FaceFramingState.SEARCHING, false))
        assertEquals("move closer", FaceFrameOverlayKt.faceHintText("move closer", "hint", true, FaceFramingState.SUCCESS, false))
    }

    @Test
    fun ovalBoundsNeedBothHeightsAndPutTheTopBarFirst() {
        val density = Density(2f)
        assertNull(FaceFrameOverlayKt.faceOvalBounds(density, null, 120f))
        assertNull(FaceFrameOverlayKt.faceOvalBounds(density, 600f, null))
        // The ring margin is 16 dp: 32 px at a density of 2.
        assertEquals(OvalBounds(120.0, 600.0, 32.0), FaceFrameOverlayKt.faceOvalBounds(density, 600f, 120f))
    }
}
