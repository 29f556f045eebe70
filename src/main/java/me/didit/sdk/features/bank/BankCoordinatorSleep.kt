/*
 * Suspends the caller for the given milliseconds without blocking its thread.
 */
package me.didit.sdk.features.bank

import kotlinx.coroutines.delay

internal suspend fun bankCoordinatorSleep(millis: Long) {
    delay(millis)
}
