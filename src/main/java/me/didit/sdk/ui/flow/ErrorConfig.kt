/*
 * Describes an error screen through an optional title and description, whether retry is offered,
 * and a SystemState kind, with presets for common failures.
 */
package me.didit.sdk.ui.flow

/**
 * When kind is omitted it follows isRetryable: true gives OUR_ERROR, false gives NOT_AVAILABLE.
 */
data class ErrorConfig(
    val title: String? = null,
    val description: String? = null,
    val isRetryable: Boolean,
    val kind: SystemState = if (isRetryable) SystemState.OUR_ERROR else SystemState.NOT_AVAILABLE,
) {
    companion object {
        val DEFAULT = ErrorConfig(isRetryable = true, kind = SystemState.OUR_ERROR)
        val SESSION_EXPIRED = ErrorConfig(isRetryable = false, kind = SystemState.EXPIRED)
        val COULD_NOT_LOAD = ErrorConfig(isRetryable = true, kind = SystemState.COULD_NOT_LOAD)
        val OFFLINE = ErrorConfig(isRetryable = true, kind = SystemState.OFFLINE)
        val STEP_NOT_AVAILABLE = ErrorConfig(isRetryable = false, kind = SystemState.STEP_NOT_AVAILABLE)
        val NOT_AVAILABLE = ErrorConfig(isRetryable = false, kind = SystemState.NOT_AVAILABLE)
    }
}
