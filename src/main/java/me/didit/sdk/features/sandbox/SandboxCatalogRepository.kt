package me.didit.sdk.features.sandbox

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.didit.sdk.DiditSdk

/** The sandbox scenario catalogue, loaded once per process from `GET /v1/sandbox/scenarios/`. */
object SandboxCatalogRepository {
    private val _scenarios = MutableStateFlow<List<SandboxScenario>?>(null)

    /** Null until the catalogue has loaded. */
    val scenarios: StateFlow<List<SandboxScenario>?> = _scenarios.asStateFlow()

    /** Loads the catalogue unless it is already loaded; false when it could not be loaded. */
    suspend fun ensureLoaded(): Boolean {
        if (_scenarios.value != null) return true
        val service = DiditSdk.apiService ?: return false
        val response = runCatching { service.getSandboxScenarios() }.getOrNull() ?: return false
        val body = response.body()
        if (!response.isSuccessful || body == null) return false
        _scenarios.value = body.toScenarios()
        return true
    }
}
