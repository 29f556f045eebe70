/*
 * Shows the camera-switch side action only when no capture is running, the configuration enables
 * the liveness switch button and more than one camera option exists. Tapping it does not switch
 * cameras directly; it sets showCameraSheet to true and leaves the reaction to whoever observes
 * that state.
 */
package me.didit.sdk.features.face.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import me.didit.sdk.Configuration
import me.didit.sdk.R
import me.didit.sdk.features.document.camera.CameraSwitchKt
import androidx.compose.runtime.currentComposer
import me.didit.sdk.features.document.camera.CameraSwitchState

@Composable internal fun CameraSwitchButton(
    config:         Configuration,
    cameraSwitch:   CameraSwitchState,
    isCapturing:    MutableState<Boolean>,
    showCameraSheet:MutableState<Boolean>,
) {
    // With one option, where options.size is 1, nothing renders because there is nothing to switch
    // to.
    if (!isCapturing.value && config.showLivenessCameraSwitchButton && cameraSwitch.options.size > 1) {
        // The click lambda is remembered so recomposition reuses it, and isSwitching is passed to
        // the action.
        CameraSwitchKt.CameraSideAction(
            R.drawable.didit_ic_vf_camera_switch, stringResource(R.string.didit_camera_switch),
            cameraSwitch.isSwitching, remember { object : Function0<Unit> { override fun invoke() { showCameraSheet.value = true } } },
            currentComposer, 0, 0)
    }
}
