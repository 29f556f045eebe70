package me.didit.sdk.core.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * Persisted crash-risk marker for a capture step.
 *
 * A marker is armed before the step and cleared afterwards; a marker left behind by an earlier process is
 * moved into a single pending slot, which [peekStale] exposes while it is younger than
 * [MAX_REPORTABLE_AGE_MS]. Each arm stamps the per-process [PROCESS_TOKEN], a unique attempt id and a
 * timestamp. All persistence is synchronous ([commit]) so a crash in the next instruction still leaves the
 * marker on disk.
 */
object CaptureCrashMarker {

    private const val PREFS_NAME = "didit_sdk_capture_marker"
    private const val KEY_CUR_STEP = "cur_step"
    private const val KEY_CUR_SESSION_ID = "cur_session_id"
    private const val KEY_CUR_ARMED_AT = "cur_armed_at"
    private const val KEY_CUR_PROCESS_TOKEN = "cur_process_token"
    private const val KEY_CUR_ATTEMPT_ID = "cur_attempt_id"
    private const val KEY_PEND_STEP = "pend_step"
    private const val KEY_PEND_SESSION_ID = "pend_session_id"
    private const val KEY_PEND_ARMED_AT = "pend_armed_at"
    private const val KEY_PEND_ATTEMPT_ID = "pend_attempt_id"

    const val ORIGIN_SAME_SESSION = "same_session"
    const val ORIGIN_OTHER_SESSION = "other_session"
    const val ORIGIN_UNKNOWN = "unknown"

    /** Stable per app process; tells a marker armed by this process from one left by an earlier process. */
    private val PROCESS_TOKEN: String = UUID.randomUUID().toString()
    // Guards every read-modify-write of the marker prefs.
    private val lock = Any()

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun clearPending(p: SharedPreferences) {
        p.edit()
            .remove(KEY_PEND_STEP).remove(KEY_PEND_SESSION_ID)
            .remove(KEY_PEND_ARMED_AT).remove(KEY_PEND_ATTEMPT_ID)
            .commit()
    }

    /**
     * Move a marker armed by an earlier process into the pending slot (unless the pending slot already holds
     * a still-reportable one), then clear the current slot.
     */
    private fun promoteStale(p: SharedPreferences) {
        val staleStep = p.getString(KEY_CUR_STEP, null) ?: return
        // A marker armed by this process is left in place, so re-arming within one process
        // overwrites it instead of reporting it as a crash.
        if (p.getString(KEY_CUR_PROCESS_TOKEN, null) == PROCESS_TOKEN) return // armed by this process
        val e = p.edit()
        val hasPending = p.getString(KEY_PEND_STEP, null) != null
        val prevArmedAt = p.getLong(KEY_PEND_ARMED_AT, 0L)
        // A pending marker still inside its 24 h window wins and a newer stale marker is dropped.
        // The current slot is cleared either way.
        if (!hasPending || !isReportable(prevArmedAt, System.currentTimeMillis())) {
            e.putString(KEY_PEND_STEP, staleStep)
                .putString(KEY_PEND_SESSION_ID, p.getString(KEY_CUR_SESSION_ID, null))
                .putLong(KEY_PEND_ARMED_AT, p.getLong(KEY_CUR_ARMED_AT, 0L))
                .putString(KEY_PEND_ATTEMPT_ID, p.getString(KEY_CUR_ATTEMPT_ID, null) ?: "")
        }
        e.remove(KEY_CUR_STEP).remove(KEY_CUR_SESSION_ID).remove(KEY_CUR_ARMED_AT)
            .remove(KEY_CUR_PROCESS_TOKEN).remove(KEY_CUR_ATTEMPT_ID)
            .commit()
    }

    /** Arm the marker for [step]. Moves a marker left by an earlier process to the pending slot first. */
    fun arm(context: Context, step: String, sessionId: String?) {
        synchronized(lock) {
            val p = prefs(context)
            // Promote before overwriting, or an earlier process's crash marker would be lost.
            promoteStale(p)
            p.edit()
                .putString(KEY_CUR_STEP, step)
                .putString(KEY_CUR_SESSION_ID, sessionId)
                .putLong(KEY_CUR_ARMED_AT, System.currentTimeMillis())
                .putString(KEY_CUR_PROCESS_TOKEN, PROCESS_TOKEN)
                .putString(KEY_CUR_ATTEMPT_ID, UUID.randomUUID().toString())
                .commit()
        }
    }

    /** Clear the pending marker only if it belongs to [attemptId]. */
    fun disarmAttempt(context: Context, attemptId: String) {
        synchronized(lock) {
            val p = prefs(context)
            // A pending marker that has since been replaced is not cleared by an older attempt id.
            if (p.getString(KEY_PEND_ATTEMPT_ID, null) != attemptId) return
            clearPending(p)
        }
    }

    /** Clear the current marker if this process armed it. */
    fun disarmCurrentProcess(context: Context) {
        synchronized(lock) {
            val p = prefs(context)
            // A marker from an earlier process stays put so the next arm or peek can promote it.
            if (p.getString(KEY_CUR_PROCESS_TOKEN, null) != PROCESS_TOKEN) return
            p.edit()
                .remove(KEY_CUR_STEP).remove(KEY_CUR_SESSION_ID).remove(KEY_CUR_ARMED_AT)
                .remove(KEY_CUR_PROCESS_TOKEN).remove(KEY_CUR_ATTEMPT_ID)
                .commit()
        }
    }

    /** Oldest marker age (24 h) that is still reported. */
    const val MAX_REPORTABLE_AGE_MS = 24L * 60 * 60 * 1000

    /**
     * True when [armedAtMs] is set and its age at [now] lies in [0, [MAX_REPORTABLE_AGE_MS]]
     * (future-dated markers are rejected).
     */
    internal fun isReportable(armedAtMs: Long, now: Long): Boolean {
        // Zero is the getLong default here, so it stands for no timestamp.
        if (armedAtMs <= 0L) return false
        val age = now - armedAtMs
        // With armedAt 1_000, now 86_401_000 gives an age of 86_400_000, which is still
        // reportable; one millisecond later it is not. A negative age from a clock set back also
        // fails.
        return age in 0..MAX_REPORTABLE_AGE_MS
    }

    /** Snapshot of the pending marker left by an earlier process. */
    data class StaleMarker(
        val step: String,
        val sessionId: String?,
        val armedAtMs: Long,
        val attemptId: String,
    )

    /**
     * Returns the pending marker, or null when there is none. An expired or future-dated pending marker is
     * cleared and null is returned.
     */
    fun peekStale(context: Context): StaleMarker? {
        synchronized(lock) {
            val p = prefs(context)
            // Promoting first lets the first peek after a restart see the previous process's
            // marker.
            promoteStale(p)
            val step = p.getString(KEY_PEND_STEP, null) ?: return null
            val armedAt = p.getLong(KEY_PEND_ARMED_AT, 0L)
            // Expired markers are removed so they are not checked again on every peek.
            if (!isReportable(armedAt, System.currentTimeMillis())) {
                clearPending(p)
                return null
            }
            return StaleMarker(
                step = step,
                sessionId = p.getString(KEY_PEND_SESSION_ID, null),
                armedAtMs = armedAt,
                attemptId = p.getString(KEY_PEND_ATTEMPT_ID, null).orEmpty(),
            )
        }
    }

    /**
     * Classify a stale marker's session origin vs the current session. An absent/empty stale sessionId is
     * [ORIGIN_UNKNOWN].
     */
    internal fun sessionOrigin(staleSessionId: String?, currentSessionId: String?): String = when {
        // A missing stale id is never matched, so two absent ids never count as the same session.
        staleSessionId.isNullOrEmpty() -> ORIGIN_UNKNOWN
        staleSessionId == currentSessionId -> ORIGIN_SAME_SESSION
        else -> ORIGIN_OTHER_SESSION
    }
}
