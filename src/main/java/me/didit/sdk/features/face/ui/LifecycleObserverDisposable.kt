/*
 * Undoes a lifecycle observer registration from a Compose DisposableEffect: on dispose, the
 * observer is removed from the owner's lifecycle.
 */
package me.didit.sdk.features.face.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
