package me.didit.sdk.features.document.camera

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

val LocalExitConfirmationShown: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

/**
 * Suspends until [isCovered] reports the camera as uncovered and then stays
 * uncovered for [timeoutMillis] without being covered again.
 */
suspend fun delayUncovered(timeoutMillis: Long, isCovered: Flow<Boolean>) {
    // Returns at once if the flow's first value is already uncovered.
    isCovered.first { covered -> !covered }
    while (true) {
        // Null means no cover arrived within timeoutMillis, so uncovered held long enough;
        // otherwise the wait restarts.
        val recovered = withTimeoutOrNull(timeoutMillis) {
            isCovered.first { covered -> covered }
        }
        if (recovered == null) break
        isCovered.first { covered -> !covered }
    }
}
