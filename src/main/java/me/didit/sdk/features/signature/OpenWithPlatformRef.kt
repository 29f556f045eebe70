/*
 * Wraps the companion's platform PDF opener as a suspending callable that takes the document
 * bytes.
 */
package me.didit.sdk.features.signature

/** Bound reference to `SignatureCoordinator.Companion.openWithPlatform`. */
internal class OpenWithPlatformRef(private val receiver: SignatureCoordinator.Companion) {
    suspend operator fun invoke(bytes: ByteArray) = receiver.openWithPlatform(bytes)
}
