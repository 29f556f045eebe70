/*
 * Handler that sets the shared abandoned flag on every call, ignoring the throwable.
 */
package me.didit.sdk.core.utils

import java.util.concurrent.atomic.AtomicBoolean

internal class CreateSessionAbandonHandler(
    private val abandoned: AtomicBoolean,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) { abandoned.set(true) }
}
