package me.didit.sdk.features.document.camera

import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The live camera preview of [cameraManager]: a PreviewView whose session starts once the view is
 * laid out. A new [restartKey] builds a new view and starts the session again; a failing start
 * calls [onError].
 */
@Composable
fun CameraPreview(
    cameraManager: CameraManager,
    modifier: Modifier = Modifier,
    restartKey: Int = 0,
    onError: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnError by rememberUpdatedState(onError)
    key(cameraManager, restartKey) {
        AndroidView(
            factory = { context ->
                PreviewView(context).also { view ->
                    view.scaleType = PreviewView.ScaleType.FILL_CENTER
                    // After layout, so the session sees the view's size and viewport.
                    view.post { cameraManager.setupAndStartSession(lifecycleOwner, view) { currentOnError() } }
                }
            },
            modifier = modifier,
        )
    }
}
