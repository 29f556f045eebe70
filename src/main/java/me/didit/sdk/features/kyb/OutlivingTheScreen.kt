package me.didit.sdk.features.kyb

/**
 * Runs [request] and returns its result.
 */
internal suspend fun outlivingTheScreen(request: suspend () -> Any): Any =
    request()
