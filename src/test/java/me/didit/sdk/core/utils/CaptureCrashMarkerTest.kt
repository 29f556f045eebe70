package me.didit.sdk.core.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaptureCrashMarkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences("didit_sdk_capture_marker", Context.MODE_PRIVATE)

    @Test
    fun markerLeftByAnEarlierProcessIsReportedOnceAndOwnMarkerIsNot() {
        CaptureCrashMarker.arm(context, "FACE", "s1")
        assertNull(CaptureCrashMarker.peekStale(context))

        prefs.edit().putString("cur_process_token", "earlier-process").commit()
        val stale = CaptureCrashMarker.peekStale(context)!!
        assertEquals("FACE", stale.step)
        assertEquals(CaptureCrashMarker.ORIGIN_SAME_SESSION, CaptureCrashMarker.sessionOrigin(stale.sessionId, "s1"))

        CaptureCrashMarker.disarmAttempt(context, stale.attemptId)
        assertNull(CaptureCrashMarker.peekStale(context))
    }

    @Test
    fun markerOlderThanADayOrFromTheFutureIsNotReportable() {
        val now = 86_401_000L
        assertEquals(true, CaptureCrashMarker.isReportable(1_000L, now))
        assertEquals(false, CaptureCrashMarker.isReportable(999L, now))
        assertEquals(false, CaptureCrashMarker.isReportable(now + 1, now))
        assertEquals(false, CaptureCrashMarker.isReportable(0L, now))
    }
}
