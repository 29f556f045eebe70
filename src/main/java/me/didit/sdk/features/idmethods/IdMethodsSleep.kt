package me.didit.sdk.features.idmethods

import kotlinx.coroutines.delay

/** Suspends for the given number of milliseconds. */
internal val idMethodsSleep: suspend (Long) -> Unit = { delay(it) }
