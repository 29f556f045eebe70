/*
 * Wraps a lifecycle observer as a Compose disposable result, so disposing the effect removes that
 * observer from the owner's lifecycle.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver

class LifecycleObserverDisposable(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
