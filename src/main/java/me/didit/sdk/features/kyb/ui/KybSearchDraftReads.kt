package me.didit.sdk.features.kyb.ui

import me.didit.sdk.features.kyb.KybSearchDraft
import me.didit.sdk.models.Country

/** The country picked in the search draft, if any. */
internal fun readSelectedCountry(draft: KybSearchDraft): Country? = draft.country

/** The US state code picked in the search draft ("" when none). */
internal fun readSelectedUsState(draft: KybSearchDraft): String = draft.usState

/** The company name typed in the search draft. */
internal fun readCompanyName(draft: KybSearchDraft): String = draft.companyName

/** The registration number typed in the search draft. */
internal fun readRegistrationNumber(draft: KybSearchDraft): String = draft.registrationNumber
