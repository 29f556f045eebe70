package me.didit.sdk.features.face.ui

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import me.didit.sdk.R
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.features.face.models.FaceUploadState
import me.didit.sdk.ui.components.LocalFlowChrome
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

@Composable
fun PassiveFaceCaptureScreen(coordinator: FaceCoordinator, currentStep: Int, totalSteps: Int) {
    PassiveFaceCamera(coordinator, currentStep, totalSteps)
}

@Composable
private fun PrivacyLabel(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .heightIn(min = 28.dp)
            .background(Color.Black.copy(alpha = 0.55f), CircleShape)
            .padding(horizontal = 10.dp, vertical = DiditDimensions.spacingXS),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.didit_ic_eye_slash),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = Color.White,
        )
        Text(
            text = stringResource(R.string.didit_face_privacy_label),
            color = Color.White,
            style = DiditTypography.smallCaption.copy(fontWeight = FontWeight.Medium),
        )
    }
}

@Composable
private fun PreparingCamera(visible: Boolean) {
    // The loading indicator only fades in once preparation has taken longer
    // than 400 ms, so fast camera starts show no flicker.
    var isSlow by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // isSlow is never reset, so once this has fired, only visible controls the fade.
        delay(400)
        isSlow = true
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeManager.background),
        contentAlignment = Alignment.Center,
    ) {
        AnimatedVisibility(
            visible = isSlow && visible,
            enter = fadeIn(tween(200)),
            exit = fadeOut(tween(200)),
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                CircularProgressIndicator(
                    color = CaptureTokens.AccentText,
                    strokeWidth = 3.dp,
                    modifier = Modifier.size(36.dp),
                )
                Text(
                    text = stringResource(R.string.didit_face_preparing_slow),
                    style = DiditTypography.body,
                    color = CaptureTokens.SecondaryText,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 48.dp)
                        .fillMaxWidth(),
                )
            }
        }
    }
}

// Grabs the current preview; returns null when the bitmap can't be allocated.
private fun frozenPreview(cameraManager: CameraManager): Bitmap? {
    return try {
        // Only OutOfMemoryError is caught, so any other failure from the capture reaches the
        // caller.
        cameraManager.capturePreviewBitmap()
    } catch (e: OutOfMemoryError) {
        null
    }
}

@Composable
fun rememberTakenFrame(uploadState: FaceUploadState, underSheet: MutableState<Boolean>): MutableState<Bitmap?> {
    val frame = remember { mutableStateOf<Bitmap?>(null) }
    val currentUploadState by rememberUpdatedState(uploadState)
    // Keyed on the frame so that a frame taken after the upload has already settled still moves
    // under the sheet. The upload state is read through rememberUpdatedState, so this sees the
    // latest state, not the one captured when the composable first ran.
    LaunchedEffect(frame.value) {
        val state = currentUploadState
        if (frame.value != null &&
            state != FaceUploadState.Idle &&
            state != FaceUploadState.Uploading &&
            state != FaceUploadState.Processing
        ) {
            underSheet.value = true
        }
    }
    // Once the upload has settled, the taken frame is kept under the sheet.
    LaunchedEffect(uploadState) {
        // Between this effect and the frame-keyed one, whichever of frame or settled state arrives
        // last sets the flag. Nothing here ever sets it back to false.
        if (uploadState != FaceUploadState.Idle &&
            uploadState != FaceUploadState.Uploading &&
            uploadState != FaceUploadState.Processing &&
            frame.value != null
        ) {
            underSheet.value = true
        }
    }
    return frame
}

// The sheet shows for any non-idle state, unless a taken frame is not yet under it.
fun showsUploadSheet(state: FaceUploadState, hasTakenFrame: Boolean, frameUnderSheet: Boolean): Boolean {
    // With Uploading and a frame that is not yet under the sheet, this gives false. With Uploading
    // and no frame, it gives true. Idle always hides the sheet.
    return state != FaceUploadState.Idle && (!hasTakenFrame || frameUnderSheet)
}

@Composable
private fun selfieStepLabel(current: Int, total: Int): String {
    // Blank step words count as absent, so the plain title or the numbers-only label is used
    // instead.
    val stepWords = LocalFlowChrome.current.stepWords?.takeIf(String::isNotBlank)
    // A zero or negative total, or a hidden progress bar, drops the step numbers entirely.
    if (total <= 0 || ThemeManager.hideProgressBar) {
        return stepWords ?: stringResource(R.string.didit_face_scanning_title)
    }
    // This is reached only with total >= 1, so the range is never empty, which coerceIn would
    // reject. With total 3, current 0 becomes 1 and current 5 becomes 3.
    val stepNumber = current.coerceIn(1, total)
    return stepWords?.let { phrase ->
        stringResource(R.string.didit_flow_progress, stepNumber, total, phrase)
    } ?: stringResource(R.string.didit_flow_progress_numbers, stepNumber, total)
}
