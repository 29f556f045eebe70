/*
 * Runs the ID lookup selfie step: it asks for camera permission, shows a front-camera preview in a
 * round frame, takes a still with a time limit, and passes the encoded still to onConfirm. The
 * permission launcher result and an ON_RESUME observer both update the shared permission and error
 * flags. Raising cameraKey replaces the CameraManager, and the effect keyed on the manager stops
 * the one it replaces. The action buttons are picked from these flags in a fixed order. awaitPhoto
 * turns the callback-based capture into a suspend call that yields null on timeout, and the screen
 * treats null as a camera error.
 */
package me.didit.sdk.features.idmethods.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.core.utils.findActivity
import me.didit.sdk.core.utils.openSystemSettings
import me.didit.sdk.features.document.camera.CameraManager
import me.didit.sdk.features.document.camera.CameraPreview
import me.didit.sdk.features.idmethods.SelfieEncoder
import me.didit.sdk.models.SessionEventStep
import me.didit.sdk.ui.components.LocalFlowChrome
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.SecondaryButton
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager
import kotlin.coroutines.resume
import unnamed.ComposableSlots

/**
 * A capture that delivers nothing within 5,000 ms makes awaitPhoto return null, and the screen
 * then shows its error state.
 */
const val SELFIE_CAPTURE_TIMEOUT_MS = 5_000L

/**
 * Maximum width of the selfie preview frame.
 */
private val SELFIE_FRAME_MAX_WIDTH = 280.dp

/**
 * Selfie capture screen for the ID lookup method.
 */
@Composable
fun IdLookupSelfieScreen(
    isSubmitting: Boolean,
    currentFeatureIndex: Int,
    totalFeatures: Int,
    onClose: (() -> Unit)?,
    onConfirm: (String) -> Unit,
    onBack: () -> Unit,
    onUseAnotherMethod: (() -> Unit)?,
    modifier: Modifier = Modifier,
    countryRow: IdMethodCountryRow? = null
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // A non-null value switches the frame from live preview to this still and the buttons from
    // capture/back to use/retake.
    var capture by remember { mutableStateOf<Bitmap?>(null) }
    var hasCameraError by remember { mutableStateOf(false) }
    // Each increment changes the key of the remember that builds the CameraManager, so a fresh
    // manager and preview are created.
    var cameraKey by remember { mutableStateOf(0) }
    // The grant is read from the context only on first composition; after that only the launcher
    // result and the ON_RESUME observer change it.
    var hasPermission by remember { mutableStateOf(hasCameraPermission(context)) }
    var permissionDenied by remember { mutableStateOf(false) }
    // Starts true and is recomputed only after a denial; false together with permissionDenied
    // makes retry open system settings instead of the permission dialog.
    var canAskAgain by remember { mutableStateOf(true) }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        EventService.cameraPermission(granted, SessionEventStep.FACE_INTRO)
        hasPermission = granted
        permissionDenied = !granted
        // A denial also sets the error flag, so the error buttons appear and, with
        // permissionDenied, the permission-denied text is chosen.
        hasCameraError = !granted
        if (!granted) {
            val activity = context.findActivity()
            // Without an activity we cannot tell, so asking again stays allowed.
            canAskAgain = if (activity != null) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
            } else {
                true
            }
        }
    }

    // Runs once when the screen enters composition and asks only if the permission is not already
    // held.
    LaunchedEffect(Unit) {
        if (!hasPermission) permissionLauncher.launch(Manifest.permission.CAMERA)
    }
    DisposableEffect(lifecycleOwner) {
        // The permission may be granted from system settings while the screen is paused.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && !hasPermission && hasCameraPermission(context)) {
                hasPermission = true
                permissionDenied = false
                hasCameraError = false
                // The old manager was built before the grant, so a new one is made for the
                // preview.
                cameraKey = cameraKey + 1
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val manager = remember(cameraKey) { CameraManager(context, CameraSelector.DEFAULT_FRONT_CAMERA) }
    // Keyed on the manager, so stopSession runs on the old manager whenever cameraKey replaces it,
    // and on the last one when the screen leaves composition.
    DisposableEffect(manager) {
        onDispose { manager.stopSession() }
    }

    val isCaptured = capture != null
    val title = if (hasCameraError) R.string.didit_id_methods_selfie_error_title else R.string.didit_id_methods_selfie_title
    // For example, a denied permission has both flags true and shows the permission-denied text. A
    // capture timeout sets only hasCameraError and shows the general selfie error text.
    val description = when {
        hasCameraError && permissionDenied -> R.string.didit_face_camera_permission_denied
        hasCameraError -> R.string.didit_id_methods_selfie_error_description
        else -> R.string.didit_id_methods_selfie_description
    }
    // True only after a denial where the rationale check returned false; this matches the settings
    // branch of retry so the button label and action agree.
    val needsSettings = permissionDenied && !canAskAgain
    // Clearing both the capture and the error and raising the key restarts the preview on a new
    // manager instead of reusing the stopped one.
    val retake: () -> Unit = {
        capture = null
        hasCameraError = false
        cameraKey = cameraKey + 1
    }
    // With permission held this restarts the camera; otherwise it asks again while asking is still
    // allowed, and opens system settings once it is not.
    val retry: () -> Unit = {
        if (hasPermission) {
            retake()
        } else if (canAskAgain) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            context.openSystemSettings()
        }
    }

    // Content below reads onBack as null from LocalFlowChrome; going back here uses this screen's
    // own back buttons.
    CompositionLocalProvider(LocalFlowChrome provides LocalFlowChrome.current.copy(onBack = null)) {
        IdMethodComponentsKt.IdMethodScreenScaffold(
            currentFeatureIndex,
            totalFeatures,
            stringResource(title),
            stringResource(description),
            onClose,
            modifier,
            true,
            countryRow,
            ComposableSlots.content {
                // The error state is checked before the captured state, so the error buttons take
                // priority.
                when {
                    hasCameraError -> {
                        PrimaryButton(
                            text = stringResource(if (needsSettings) R.string.didit_open_settings else R.string.didit_id_methods_selfie_try_again),
                            onClick = retry,
                            modifier = Modifier.fillMaxWidth()
                        )
                        // Without a way to switch methods, the error state falls back to the plain
                        // back action.
                        if (onUseAnotherMethod != null) {
                            SecondaryButton(text = stringResource(R.string.didit_id_methods_use_another_method), onClick = onUseAnotherMethod, modifier = Modifier.fillMaxWidth())
                        } else {
                            SecondaryButton(text = stringResource(R.string.didit_id_methods_selfie_back), onClick = onBack, modifier = Modifier.fillMaxWidth())
                        }
                    }
                    isCaptured -> {
                        PrimaryButton(
                            text = stringResource(R.string.didit_id_methods_selfie_use),
                            onClick = {
                                val bitmap = capture
                                if (bitmap != null) {
                                    // Encoding happens only when the user confirms, and the button
                                    // is disabled while isSubmitting is true.
                                    onConfirm(SelfieEncoder.encode(bitmap))
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isSubmitting,
                            loading = isSubmitting
                        )
                        SecondaryButton(
                            text = stringResource(R.string.didit_id_methods_selfie_retake),
                            onClick = retake,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isSubmitting
                        )
                    }
                    else -> {
                        // This button is enabled only while permission is held. A null result,
                        // from timeout or a null bitmap in the callback, puts the screen into the
                        // error state. The second callback argument is ignored.
                        PrimaryButton(
                            text = stringResource(R.string.didit_id_methods_selfie_capture),
                            onClick = {
                                scope.launch {
                                    val photo = awaitPhoto<Bitmap?>(SELFIE_CAPTURE_TIMEOUT_MS) { onPhoto ->
                                        manager.capturePhoto { bitmap, _ -> onPhoto(bitmap) }
                                    }
                                    if (photo == null) {
                                        hasCameraError = true
                                    } else {
                                        capture = photo
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = hasPermission
                        )
                        SecondaryButton(text = stringResource(R.string.didit_id_methods_selfie_back), onClick = onBack, modifier = Modifier.fillMaxWidth())
                    }
                }
            },
            ComposableSlots.content {
            // The width is capped at SELFIE_FRAME_MAX_WIDTH, and the 1:1 aspect ratio with the
            // circle clip gives a round frame of at most 280 dp across.
            Box(
                modifier = Modifier
                    .widthIn(max = SELFIE_FRAME_MAX_WIDTH)
                    .fillMaxWidth(1f)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .background(FlowColors.current.surface3, RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                // The frame shows the still if one exists. Otherwise it shows the live preview
                // only when permission is held and there is no error, and the starting text in
                // every other case.
                val bitmap = capture
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else if (hasPermission && !hasCameraError) {
                    // onError sets the error flag, which removes this preview from the frame and
                    // shows the retry buttons.
                    CameraPreview(
                        cameraManager = manager,
                        modifier = Modifier.fillMaxSize(),
                        onError = { hasCameraError = true }
                    )
                } else {
                    Text(
                        text = stringResource(R.string.didit_id_methods_selfie_starting),
                        color = ThemeManager.surface1,
                        style = FlowType.small
                    )
                }
            }
            },
            currentComposer, 0, 0,
        )
    }
}

/**
 * Runs [request] and waits for the value it delivers, or returns null after [timeoutMs].
 */
suspend fun <T> awaitPhoto(timeoutMs: Long, request: ((T) -> Unit) -> Unit): T? =
    withTimeoutOrNull(timeoutMs) {
        // The isActive check drops a value that arrives after the timeout has cancelled the wait,
        // or a second value. Without it, resuming a finished continuation would throw.
        suspendCancellableCoroutine { continuation ->
            request { value ->
                if (continuation.isActive) {
                    continuation.resume(value)
                }
            }
        }
    }

private fun hasCameraPermission(context: Context): Boolean {
    // Returns true only when the camera permission check returns PERMISSION_GRANTED.
    return ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
