package me.didit.sdk.core.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The country (alpha-2, upper case) the server detected for this session, used to preselect
 * countries. Null until known.
 */
object GeolocationManager {
    private val _detectedCountry = MutableStateFlow<String?>(null)
    val detectedCountry: StateFlow<String?> = _detectedCountry.asStateFlow()

    fun update(alpha2: String?) {
        _detectedCountry.value = alpha2?.takeIf { it.isNotBlank() }?.uppercase()
    }
}
