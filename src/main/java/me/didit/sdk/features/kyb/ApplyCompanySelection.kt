/*
 * Selects a company for KYB: it marks the coordinator as loading, records the company and fetches
 * its check on the IO dispatcher. It then either stores the check and moves to the confirmation
 * screen, or keeps the error message.
 */
package me.didit.sdk.features.kyb

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.kyb.KybCompanySearchResult
import me.didit.sdk.models.kyb.KybSelectPayload

/**
 * Selects [company] and loads its KYB check; shows the confirmation screen on success.
 */
internal suspend fun applyCompanySelection(company: KybCompanySearchResult, coordinator: KybCoordinator) {
    // A null or blank id returns at once and leaves all coordinator state unchanged.
    val kybId = company.kybResponseId?.takeIf { it.isNotBlank() } ?: return

    coordinator._isLoading.value = true
    coordinator._errorMessage.value = null
    coordinator._selectedCompany.value = company

    val payload = KybSelectPayload(kybResponseId = kybId)
    val result = withContext(Dispatchers.IO) {
        fetchKybSelect(coordinator, payload)
    }

    // Loading is cleared before branching, so both success and failure end it.
    coordinator._isLoading.value = false

    result.onSuccess { response ->
        coordinator._kybCheck.value = response
        coordinator.showScreen(KybScreen.CONFIRMATION)
    }.onFailure { error ->
        if (SdkLogger.isEnabled) Log.e("DiditSDK", "[KybCoordinator] Select failed: " + error.message)
        coordinator._errorMessage.value = error.message
    }
}
