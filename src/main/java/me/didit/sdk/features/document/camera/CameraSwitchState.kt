/*
 * Holds the selected camera option and the progress of a switch between options as Compose state.
 * load fills the list and picks the option saved in DiditSdk for this kind, falling back to
 * primary. A switch starts with begin and ends with onStarted or onFailed. begin keeps the prior
 * selection and freezes the current frame. onStarted saves the new choice and unfreezes the frame,
 * while onFailed reverts once to the prior option and shows a notice.
 */
package me.didit.sdk.features.document.camera

import android.graphics.Bitmap
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import me.didit.sdk.DiditSdk

@Stable
internal class CameraSwitchState(
    private val kind: CameraChoiceKind,
) {
    var options by mutableStateOf<List<CameraOption>>(emptyList())
        private set
    var selected by mutableStateOf<CameraOption?>(null)
        private set
    var snapshot by mutableStateOf<ZoomSnapshot?>(null)
        private set
    var isSwitching by mutableStateOf(false)
        private set
    var attempt by mutableIntStateOf(0)
        private set
    var showsNotice by mutableStateOf(false)
        private set

    private var previous: CameraOption? = null

    fun load(
        available: List<CameraOption>,
        primary: CameraOption?,
    ) {
        options = available
        val chosenId = DiditSdk.getChosenCameraId(kind)
        selected =
            available.firstOrNull { it.id == chosenId } ?: primary
    }

    fun begin(
        option: CameraOption,
        currentFrame: Bitmap?,
    ): Boolean {
        // Returns false for an overlapping switch or the option already selected.
        if (isSwitching || option.id == selected?.id) return false
        previous = selected
        isSwitching = true
        // Changes on each switch and on each fallback, so the value differs for every bind.
        attempt++
        showsNotice = false
        snapshot = currentFrame?.let { ZoomSnapshot(bitmap = it, isFrozen = true) }
        selected = option
        return true
    }

    fun hideNotice() {
        showsNotice = false
    }

    fun onStarted() {
        if (!isSwitching) return
        // A choice is saved only when there was an option to switch away from.
        if (previous != null) {
            selected?.let { DiditSdk.rememberChosenCamera(kind, it.id) }
        }
        finish()
    }

    fun onFailed(): Boolean {
        if (!isSwitching) return false
        val fallback = previous
        // With no prior option there is nothing to revert to, so the switch simply ends.
        if (fallback == null) {
            finish()
            return false
        }
        // isSwitching stays true here, so if the fallback also fails, the next call finds previous
        // null, finishes and returns false.
        previous = null
        selected = fallback
        showsNotice = true
        attempt++
        return true
    }

    private fun finish() {
        isSwitching = false
        previous = null
        // The last frame stays visible but is no longer marked frozen.
        snapshot = snapshot?.copy(isFrozen = false)
    }
}
