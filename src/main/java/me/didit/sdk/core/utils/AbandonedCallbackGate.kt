package me.didit.sdk.core.utils

/**
 * Counts `openCamera` calls whose callback has not come yet and decides when the callback
 * thread may quit: at shutdown when none is outstanding, else when the last one settles or the
 * grace expires. Each `true` answer is given once.
 */
internal class AbandonedCallbackGate {
    private var outstanding = 0
    private var shutdownRequested = false
    private var quit = false

    @Synchronized
    fun outstandingOpenCount(): Int = outstanding

    @Synchronized
    fun onOpenSubmitted() {
        outstanding++
    }

    /** `true` when this settlement drains the last open after shutdown was asked. */
    @Synchronized
    fun onOpenSettled(): Boolean {
        if (outstanding > 0) outstanding--
        return shutdownRequested && outstanding == 0 && markQuit()
    }

    /** `true` when nothing is outstanding, so the thread can quit now. */
    @Synchronized
    fun onShutdownRequested(): Boolean {
        shutdownRequested = true
        return outstanding == 0 && markQuit()
    }

    /** Grace over: quit anyway unless already quit. */
    @Synchronized
    fun onGraceExpired(): Boolean = markQuit()

    private fun markQuit(): Boolean {
        if (quit) return false
        quit = true
        return true
    }
}
