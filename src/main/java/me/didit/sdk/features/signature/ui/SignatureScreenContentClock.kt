package me.didit.sdk.features.signature.ui

/**
 * The wall clock used by the signature flow, in milliseconds.
 */
internal object SignatureScreenContentClock : () -> Long {
    /**
     * This is wall time, so it can jump when the device clock is changed.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
