package me.didit.sdk.features.face.ui

import me.didit.sdk.features.face.FacePassiveEvents

/** Bridges a `(Throwable) -> Unit` recorder start-error callback to
 *  [FacePassiveEvents.recorderStartError]. */
internal class RecorderStartErrorCallback(private val receiver: FacePassiveEvents) : (Throwable) -> Unit {
    /**
     * Forwards each start error unchanged; the receiver decides how to surface it.
     */
    override fun invoke(p1: Throwable) {
        receiver.recorderStartError(p1)
    }
}
