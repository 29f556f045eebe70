package me.didit.sdk.features.bank.ui

import androidx.compose.runtime.DisposableEffectResult

import unnamed.bq1
import unnamed.eq1

/** Drops the observer from the owner's lifecycle when the composition leaves. */
class LifecycleObserverDisposable(
    private val lifecycleOwner: eq1,
    private val observer: bq1,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves the composition or its keys change.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.c(observer)
    }
}
