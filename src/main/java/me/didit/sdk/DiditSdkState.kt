/*
 * Closed set of SDK lifecycle states, with flags that group them for callers.
 */
package me.didit.sdk

/**
 * Internal state of the SDK.
 */
internal sealed class DiditSdkState {
    object Idle : DiditSdkState()
    object CreatingSession : DiditSdkState()
    object Loading : DiditSdkState()
    object Ready : DiditSdkState()
    data class Error(val message: String) : DiditSdkState()

    val isActive: Boolean get() = this !is Idle
    val isError: Boolean get() = this is Error
    /**
     * Counts both session creation and step loading as in progress.
     */
    val isLoading: Boolean get() = this is CreatingSession || this is Loading
}
