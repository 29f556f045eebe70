package me.didit.sdk.ui.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A value kept for as long as its composition slot lives (across recompositions), with a
 * coroutine [scope] of its own; both end when the slot leaves the composition.
 */
class Retained<T>(val value: T, val scope: CoroutineScope, private val onDispose: (T) -> Unit) {
    private var startedFor: Any? = NOT_STARTED

    /** Runs [start] the first time it is called with [key], and again only for a different key. */
    fun startOnce(key: Any?, start: () -> Unit) {
        if (startedFor == key) return
        startedFor = key
        start()
    }

    internal fun dispose() {
        scope.cancel()
        onDispose(value)
    }

    private companion object {
        val NOT_STARTED = Any()
    }
}

/** Keeps the value made by [factory]; [onDispose] gets it when the slot leaves the composition. */
@Composable
fun <T> rememberRetained(onDispose: (T) -> Unit = {}, factory: () -> T): Retained<T> =
    rememberRetained(kotlin.coroutines.EmptyCoroutineContext, onDispose) { factory() }

/** Keeps the value made by [factory] with a scope built from [context] (plus a SupervisorJob). */
@Composable
fun <T> rememberRetained(
    context: CoroutineContext,
    onDispose: (T) -> Unit = {},
    factory: (CoroutineScope) -> T,
): Retained<T> {
    val retained = remember {
        val scope = CoroutineScope(context + SupervisorJob(context[kotlinx.coroutines.Job]))
        Retained(factory(scope), scope, onDispose)
    }
    DisposableEffect(retained) { onDispose { retained.dispose() } }
    return retained
}
