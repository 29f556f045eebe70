package me.didit.sdk.features.bank.ui

import androidx.compose.runtime.DisposableEffectResult

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Drops the observer from the owner's lifecycle when the composition leaves. */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves the composition or its keys change.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
