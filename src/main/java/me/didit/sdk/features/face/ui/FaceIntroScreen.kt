package me.didit.sdk.features.face.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import me.didit.sdk.R
import me.didit.sdk.core.utils.findActivity
import me.didit.sdk.features.document.camera.CameraTip
import me.didit.sdk.features.face.FaceCoordinator
import me.didit.sdk.ui.components.CameraCard
import me.didit.sdk.ui.flow.flowAppName
import me.didit.sdk.ui.flow.isWhiteLabel
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

/** The gap between the loop and the content under it (the flashing loop's spacer slot). */
internal val UNDER_LOOP_SPACING: Dp = 12.dp

/** The loop never shrinks below this height, however little room the viewport leaves. */
private val MIN_LOOP_HEIGHT: Dp = 120.dp

/** How long the permission toast stays up. */
private const val TOAST_MS = 3000L

/**
 * The intro of a face step: title, the mode's looping art, the tips and the continue button.
 * Continue runs [onContinue] (the passive capture) or, on an active liveness step, asks for the
 * camera and opens the liveness page. A missing camera or a refused permission shows the camera
 * card instead, from which the user retries, opens the settings, or closes with [onClose].
 */
@JvmName("FaceIntroScreen")
@Composable
internal fun FaceIntroScreen(
    coordinator: FaceCoordinator,
    currentFeatureIndex: Int,
    totalFeatures: Int,
    onClose: (() -> Unit)? = null,
    onContinue: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val showErrorToast = remember { mutableStateOf(false) }
    val toastText = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val noCamera = remember { mutableStateOf(false) }
    val permissionDenied = remember { mutableStateOf(false) }
    val mode = coordinator.introMode
    val continueText = stringResource(R.string.didit_common_continue)
    val permissionText = stringResource(R.string.didit_face_camera_permission_denied)
    val livenessInProgress by coordinator.isActiveLivenessInProgress.collectAsState()

    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            permissionDenied.value = false
            coordinator.startActiveLiveness()
        } else {
            isLoading.value = false
            val activity = context.findActivity()
            // While the system can still ask again, a toast explains the refusal; once it can't,
            // the camera card offers the settings page.
            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                toastText.value = permissionText
                showErrorToast.value = true
            } else {
                permissionDenied.value = true
            }
        }
    }

    // The liveness page closed (done, failed or reset): the continue button is usable again.
    LaunchedEffect(livenessInProgress) {
        if (!livenessInProgress) isLoading.value = false
    }

    LaunchedEffect(showErrorToast.value) {
        if (showErrorToast.value) {
            delay(TOAST_MS)
            showErrorToast.value = false
        }
    }

    val close = onClose ?: { coordinator.cancel() }
    if (noCamera.value || permissionDenied.value) {
        SelfieCameraProblemScreen(
            if (noCamera.value) CameraCard.NO_CAMERA else CameraCard.ACCESS_NEEDED,
            currentFeatureIndex + 1,
            totalFeatures,
            {
                noCamera.value = false
                permissionDenied.value = false
            },
            {
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            },
            close,
        )
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeManager.background),
    ) {
        FaceIntroScreenContent(
            currentFeatureIndex,
            totalFeatures,
            close,
            showErrorToast,
            toastText,
            mode,
            coordinator,
            isLoading,
            continueText,
            context,
            noCamera,
            permissionDenied,
            permissionLauncher,
            scope,
            onContinue,
        )
    }
}

/**
 * Active liveness needs the camera: without one the no-camera card shows, without the permission
 * it is asked for (the launcher's result goes on), else the liveness page opens.
 */
internal fun startActiveLiveness(
    context: Context,
    coordinator: FaceCoordinator,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    isLoading: MutableState<Boolean>,
    noCamera: MutableState<Boolean>,
    permissionDenied: MutableState<Boolean>,
) {
    if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
        isLoading.value = false
        noCamera.value = true
        return
    }
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        permissionDenied.value = false
        coordinator.startActiveLiveness()
    } else {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }
}

/** The app name the face match copy names: the white-label app's, none on the default look. */
internal fun introAppName(): String? = if (isWhiteLabel) flowAppName else null

/** The height the mode's loop art asks for, before it is fitted to the screen. */
internal val SelfieIntroMode.boardLoopHeight: Dp
    get() = when (this) {
        SelfieIntroMode.SELFIE -> SelfieLoop.SELFIE.boxHeightDp.dp
        SelfieIntroMode.AGE -> SelfieLoop.AGE.boxHeightDp.dp
        SelfieIntroMode.MATCH -> SelfieLoop.MATCH.boxHeightDp.dp
        SelfieIntroMode.FLASHING -> SelfieLoop.SELFIE.boxHeightDp.dp
    }

/**
 * The loop's height in a [viewport] of which [chrome] is taken by everything else: the board
 * height when it fits, else what is left, but never less than [MIN_LOOP_HEIGHT] (or the board).
 */
internal fun fittedLoopHeight(board: Dp, viewport: Dp, chrome: Dp): Dp {
    val floor = if (board < MIN_LOOP_HEIGHT) board else MIN_LOOP_HEIGHT
    return (viewport - chrome).coerceIn(floor, board)
}

/**
 * One column of [top], the [loop] band, the optional [underLoop] and [bottom], with the loop
 * fitted to [viewportHeight] (see [FittedLoopColumnPolicy]).
 */
@Composable
internal fun FittedLoopColumn(
    viewportHeight: Int,
    board: Dp,
    modifier: Modifier,
    top: @Composable () -> Unit,
    loop: @Composable () -> Unit,
    underLoop: (@Composable () -> Unit)?,
    bottom: @Composable () -> Unit,
) {
    val policy = remember(underLoop, viewportHeight, board) {
        FittedLoopColumnPolicy(underLoop, DiditDimensions.spacingLG, viewportHeight, board)
    }
    Layout(
        contents = listOf(top, loop, underLoop ?: {}, bottom),
        modifier = modifier,
        measurePolicy = policy,
    )
}

/** The intro's title and description for [mode]; face match and selfie name the ID document when the workflow has one. */
@Composable
internal fun TitleSection(mode: SelfieIntroMode, workflowHasDocument: Boolean) {
    val title = when (mode) {
        SelfieIntroMode.SELFIE -> R.string.didit_face_intro_title
        SelfieIntroMode.FLASHING -> R.string.didit_face_intro_title_flashing
        SelfieIntroMode.AGE -> R.string.didit_face_intro_title_age
        SelfieIntroMode.MATCH -> R.string.didit_face_intro_title_match
    }
    val description = when (mode) {
        SelfieIntroMode.SELFIE -> if (workflowHasDocument) R.string.didit_face_intro_description_document else R.string.didit_face_intro_description
        SelfieIntroMode.FLASHING -> R.string.didit_face_intro_description_flashing
        SelfieIntroMode.AGE -> R.string.didit_face_intro_description_age
        SelfieIntroMode.MATCH -> if (workflowHasDocument) R.string.didit_face_intro_description_match_document else R.string.didit_face_intro_description_match
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM),
    ) {
        Text(
            text = stringResource(title),
            style = DiditTypography.title,
            color = ThemeManager.onBackground,
        )
        Text(
            text = stringResource(description),
            style = DiditTypography.body,
            color = ThemeManager.secondary,
        )
    }
}

/** The selfie tips of [mode]: the flashing liveness adds "hold the phone steady". */
@Composable
internal fun TipsSection(mode: SelfieIntroMode) {
    val tips = CameraTip.SELFIE.filter { tip ->
        mode == SelfieIntroMode.FLASHING || tip.title != R.string.didit_face_intro_flash_tip_hold
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
    ) {
        tips.forEach { tip ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(DiditDimensions.spacingMD),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(tip.icon),
                    contentDescription = null,
                    modifier = Modifier.size(DiditDimensions.iconLarge),
                    tint = ThemeManager.onBackground,
                )
                Column(verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXXS)) {
                    Text(
                        text = stringResource(tip.title),
                        style = DiditTypography.bodyMedium,
                        color = ThemeManager.onBackground,
                    )
                    tip.detail?.let { detail ->
                        Text(
                            text = stringResource(detail),
                            style = DiditTypography.caption,
                            color = ThemeManager.secondary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The flashing liveness intro: a face in a frame whose ground cycles through the flash colours
 * while [playing]; it stands still on the first colour otherwise.
 */
@Composable
internal fun FlashIntroLoop(playing: Boolean) {
    val colors = listOf(Color(0xFFE8F0FF), Color(0xFFFF5A5A), Color(0xFF4CD964), Color(0xFF3D7BFF))
    val ground = if (playing) {
        val transition = rememberInfiniteTransition(label = "flash")
        val step by transition.animateColor(
            initialValue = colors[1],
            targetValue = colors[3],
            animationSpec = infiniteRepeatable(
                keyframes {
                    durationMillis = 1200
                    colors[2] at 600
                },
                RepeatMode.Reverse,
            ),
            label = "flashColor",
        )
        step
    } else {
        colors[0]
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ground, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.didit_ic_scan_face),
            contentDescription = stringResource(R.string.didit_face_intro_video_label),
            modifier = Modifier.size(DiditDimensions.iconHuge),
            tint = Color.White,
        )
    }
}
