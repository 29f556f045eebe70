/*
 * Builds the search country code from the given country and the selected US state, then asks the
 * coordinator to search with the name and registration number drafts.
 */
package me.didit.sdk.features.kyb.ui

import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.KybSearchDraft
import me.didit.sdk.features.kyb.UsStatesKt.buildSearchCountryCode
import me.didit.sdk.models.Country

internal suspend fun runCompanySearch(
    coordinator: KybCoordinator,
    country: Country,
    selectedUsStateDraft: KybSearchDraft,
    companyNameDraft: KybSearchDraft,
    registrationNumberDraft: KybSearchDraft,
) {
    val usStateCode = readSelectedUsState(selectedUsStateDraft)
    // Both text inputs are trimmed, so a name typed as " Acme " is searched as "Acme".
    coordinator.searchCompany(
        buildSearchCountryCode(country.alpha2Code, usStateCode),
        readCompanyName(companyNameDraft).trim(),
        readRegistrationNumber(registrationNumberDraft).trim(),
    )
}
