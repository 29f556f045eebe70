package me.didit.sdk.core.utils

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FrontCameraCaptureTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun captureWithoutCameraPermissionReportsIt() = runBlocking {
        val result = FrontCameraCapture.capture(app)!!
        assertNull(result.frame)
        assertEquals(FrontCaptureFailure.NO_CAMERA_PERMISSION, result.failure)
    }

    @Test
    fun captureBlockWithoutFrontLensRetriesThenReportsNoFrontCamera() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val result = captureBlock(app)
        assertNull(result.frame)
        assertEquals(FrontCaptureFailure.NO_FRONT_CAMERA, result.failure)
        assertEquals(2, result.attempts)
    }

    @Test
    fun runnerStopsWhenAnOpenDidNotSettle() = runBlocking {
        val result = FrontCaptureRunner.run(startUptimeMs = android.os.SystemClock.uptimeMillis()) {
            FrontCaptureAttemptOutcome(null, FrontCaptureFailure.CAMERA_OPEN_TIMEOUT, settledInTime = false)
        }
        assertEquals(1, result.attempts)
        assertEquals(FrontCaptureFailure.CAMERA_OPEN_TIMEOUT, result.failure)
    }

    @Test
    fun gateQuitsOnceWhenLastAbandonedOpenSettles() {
        val gate = AbandonedCallbackGate()
        gate.onOpenSubmitted()
        assertFalse(gate.onShutdownRequested())
        assertEquals(1, gate.outstandingOpenCount())
        assertTrue(gate.onOpenSettled())
        assertFalse(gate.onGraceExpired())
    }
}
