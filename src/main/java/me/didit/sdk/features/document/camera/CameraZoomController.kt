package me.didit.sdk.features.document.camera

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import me.didit.sdk.core.utils.SdkLogger

/** The zoom multipliers a button may offer, before the camera's range filters them. */
private val ZOOM_MULTIPLIER_CANDIDATES = listOf(0.5, 1.0, 2.0, 3.0, 5.0)

/** Cross-fade animation duration. */
private const val ZOOM_CROSSFADE_MS = 200L

/** Minimum time the blur snapshot is visible before the cross-fade starts. */
private const val ZOOM_SNAPSHOT_HOLD_MS = 320L

/**
 * Manages the zoom level UI state and applies zoom ratios on the camera, covering
 * each zoom transition with a blurred snapshot of the preview.
 *
 * The indicator buttons show multipliers clamped to the hardware's zoom range and
 * highlight the level closest to the current camera zoom.
 */
internal class CameraZoomController(
  private val context: Context,
  private val cameraManager: CameraManager,
  private val scope: CoroutineScope,
) {

  var zoomLevels by mutableStateOf(emptyList<Double>())
    private set

  /** Multiplier closest to the current camera zoom, or null when no buttons are offered. */
  var activeZoomLevel by mutableStateOf<Double?>(null)
    private set

  /**
   * Snapshot displayed on top of the camera preview during a zoom transition.
   * It is cleared after the cross-fade completes.
   */
  var zoomSnapshot by mutableStateOf<ZoomSnapshot?>(null)
    internal set

  /**
   * Zoom ratio the button multipliers are anchored to. Set by [syncFromCamera]
   * to the camera's minimum zoom ratio, but never below 1.0.
   */
  private var baselineZoom = 1.0

  /** Ensures only one zoom snapshot transition is driven at a time (double-tap guard). */
  private var isZoomTransitionPending = false

  /**
   * Job driving the deferred fade-out (`hideZoomSnapshot`). Tracked so the next
   * snapshot can cancel a still-running fade before it clears the new snapshot.
   */
  private var hideSnapshotJob: Job? = null

  /** SystemClock time the snapshot was shown — measures the hold before fading out. */
  private var snapshotShownAtMs = 0L

  /**
   * Applies a zoom ratio and suspends until the camera reports that the change
   * has completed.
   */
  private suspend fun applyZoomRatio(ratio: Float) {
    // Suspends until the camera callback fires and never resumes if it doesn't. The isActive check
    // skips resuming once the transition's coroutine has been cancelled.
    suspendCancellableCoroutine { continuation ->
      cameraManager.setZoomRatio(ratio) {
        if (continuation.isActive) continuation.resume(Unit)
      }
    }
  }

  /**
   * Fades the zoom-transition snapshot out — deferred until the blur has been on
   * screen [ZOOM_SNAPSHOT_HOLD_MS], then cleared after a [ZOOM_CROSSFADE_MS]
   * cross-fade. The fade runs on its own tracked job so the next snapshot can
   * cancel it.
   */
  private fun hideZoomSnapshot() {
    // Only the rest of the hold is waited. Shown at 1000 ms and hiding at 1150 ms gives elapsed
    // 150 and remaining 170. Past 320 ms it is 0.
    val elapsed = SystemClock.uptimeMillis() - snapshotShownAtMs
    val remaining = (ZOOM_SNAPSHOT_HOLD_MS - elapsed).coerceAtLeast(0L)
    hideSnapshotJob = scope.launch {
      delay(remaining)
      zoomSnapshot = zoomSnapshot?.copy(isVisible = false)
      delay(ZOOM_CROSSFADE_MS)
      zoomSnapshot = null
    }
  }

  /**
   * Blurs [bitmap] with RenderScript below API 31, where RenderEffect is unavailable.
   * Returns the input unchanged on newer APIs or when the blur fails.
   */
  private fun preBlurWhereRenderEffectUnavailable(bitmap: Bitmap): Bitmap {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return bitmap
    @Suppress("DEPRECATION")
    return try {
      val rs = RenderScript.create(context)
      try {
        // The blur writes into a mutable ARGB_8888 copy, which keeps the source bitmap unchanged.
        val output = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val out = Allocation.createFromBitmap(rs, output)
        // Maximum radius supported by ScriptIntrinsicBlur
        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
          setRadius(25f)
          setInput(input)
          forEach(out)
        }
        out.copyTo(output)
        output
      } finally {
        // Released in finally, including when the blur throws.
        rs.destroy()
      }
    } catch (expectedSecurityFailure: Exception) {
      if (SdkLogger.isEnabled) Log.w("IdentitySDK", "[CameraZoomController] legacy snapshot blur failed: ${expectedSecurityFailure.message}")
      bitmap
    }
  }

  /**
   * Shows a blurred snapshot of the camera preview as [zoomSnapshot] and fades it in
   * after the next frame. The fade-out happens later, in [hideZoomSnapshot].
   */
  private suspend fun showZoomSnapshot() {
    val capture = captureTransitionSnapshot() ?: return
    // Cancel any still-running fade-out so it can't clear THIS new snapshot, then
    // show the blur and let Compose paint it before the caller applies the zoom.
    hideSnapshotJob?.cancel()
    snapshotShownAtMs = SystemClock.uptimeMillis()
    zoomSnapshot = ZoomSnapshot(capture, isVisible = false)
    // Waits one frame so the snapshot is composed hidden first and the switch to visible can
    // animate a fade-in.
    withFrameNanos { }
    zoomSnapshot = zoomSnapshot?.copy(isVisible = true)
    // Lets the fade-in finish before the caller applies the zoom, so the zoom change happens under
    // the snapshot.
    delay(ZOOM_CROSSFADE_MS)
  }

  /**
   * Captures the camera preview, scaled down to at most 640 px wide and blurred where
   * needed. Returns null when no usable frame is available.
   */
  internal fun captureTransitionSnapshot(): Bitmap? {
    val source = cameraManager.capturePreviewBitmap() ?: return null
    // A zero-size preview returns null before the width is used as a divisor.
    if (source.width <= 0 || source.height <= 0) return null
    // A 1280x720 frame scales by 0.5 to 640x360. Frames 640 px wide or narrower are kept as they
    // are and never upscaled.
    val scale = 640f / source.width
    val scaled = if (scale < 1f) {
      Bitmap.createScaledBitmap(
        source,
        (source.width * scale).roundToInt(),
        (source.height * scale).roundToInt(),
        true,
      )
    } else source
    return preBlurWhereRenderEffectUnavailable(scaled)
  }

  /**
   * Zooms to [ratio] times [baselineZoom], covering the transition with a blurred
   * snapshot of the current preview. Ignored while the camera isn't initialized or
   * another transition is still pending.
   */
  fun setZoomLevel(ratio: Double) {
    // The pending flag is set before launching, so a second tap arriving before the coroutine
    // starts is already rejected.
    if (!cameraManager.isInitialized.value || isZoomTransitionPending) return
    isZoomTransitionPending = true
    // A 2.0 button with a baseline of 1.0 requests a 2.0f camera ratio.
    val actualZoom = (ratio * baselineZoom).toFloat()
    // Drive the transition on the controller's scope so it isn't tied to the caller.
    scope.launch {
      try {
        showZoomSnapshot()
        applyZoomRatio(actualZoom)
        syncFromCamera()
        hideZoomSnapshot()
      } finally {
        // Cleared in finally so a cancelled or failed transition doesn't block every later zoom
        // request.
        isZoomTransitionPending = false
      }
    }
  }

  /**
   * Reads the camera's supported zoom range and computes which UI multiplier
   * buttons should be offered. Buttons are clamped to the hardware's
   * [minZoom/maxZoom] range.
   */
  fun syncFromCamera() {
    val state = cameraManager.zoomState.value
    if (state == null) {
      zoomLevels = emptyList()
      activeZoomLevel = null
      return
    }
    val minZoom = state.minZoomRatio.toDouble()
    val maxZoom = state.maxZoomRatio.toDouble()
    // Anchor the multipliers to the camera's minimum zoom, but never below 1.0.
    val minUiMultiplier = minZoom.coerceAtLeast(1.0)
    val visible = ZOOM_MULTIPLIER_CANDIDATES.filter { multiplier ->
      val zoom = multiplier * minUiMultiplier
      // The 0.001 tolerance absorbs rounding. With maxZoom 1.9995, a 2.0 button still fits.
      zoom >= minZoom - 0.001 && zoom <= maxZoom + 0.001
    }
    // Offer buttons only when there are at least two selectable levels.
    if (visible.size < 2) {
      zoomLevels = emptyList()
      activeZoomLevel = null
      return
    }
    val currentZoom = state.zoomRatio.toDouble()
    // The baseline only changes when buttons are offered. On the early returns it keeps its
    // previous value.
    baselineZoom = minUiMultiplier
    zoomLevels = visible
    // reduce is safe because at least two levels exist. On a tie the strict < keeps the earlier
    // candidate.
    activeZoomLevel = visible.reduce { closest: Double, next: Double ->
      if (abs(next * baselineZoom - currentZoom) < abs(closest * baselineZoom - currentZoom)) next
      else closest
    }
  }
}

/**
 * A [CameraZoomController] for [cameraManager], kept across recompositions and synced with the
 * camera's zoom range whenever the camera reports a new zoom state.
 */
@androidx.compose.runtime.Composable
internal fun rememberCameraZoomController(cameraManager: CameraManager): CameraZoomController {
  val context = androidx.compose.ui.platform.LocalContext.current
  val scope = androidx.compose.runtime.rememberCoroutineScope()
  val controller = androidx.compose.runtime.remember(cameraManager) { CameraZoomController(context, cameraManager, scope) }
  val zoom by cameraManager.zoomState.collectAsState()
  androidx.compose.runtime.LaunchedEffect(controller, zoom) { controller.syncFromCamera() }
  return controller
}
