package me.didit.sdk.features.document.camera

import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules of the camera switch and zoom controls (plain JVM: no composition). */
class CameraControlsRulesTest {

    @Test
    fun firstCameraOfEachFacingIsUnnumberedTheRestCountPerFacing() {
        // back, front, back, back, front
        val ordinals = CameraSwitchKt.cameraNameOrdinals(listOf(false, true, false, false, true))
        assertEquals(listOf(null, null, 2, 3, 2), ordinals)
    }

    @Test
    fun zoomPillNeedsTwoLevelsAndASelectionInTheList() {
        assertEquals(1, CameraZoomControlKt.selectableActiveZoomIndex(listOf(0.5, 1.0, 2.0), 1.0))
        assertEquals(-1, CameraZoomControlKt.selectableActiveZoomIndex(listOf(1.0), 1.0))
        assertEquals(-1, CameraZoomControlKt.selectableActiveZoomIndex(listOf(1.0, 2.0), null))
        assertEquals(-1, CameraZoomControlKt.selectableActiveZoomIndex(listOf(1.0, 2.0), 3.0))
    }
}
