/*
 * Shows the no-match fallback of the KYB company search: a muted note, then an accent-coloured
 * tappable line that passes the current search inputs to the coordinator for manual entry. The
 * drafts are read only at tap time, so the coordinator gets whatever the fields hold at that
 * moment.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.KybSearchDraft
import me.didit.sdk.features.kyb.UsStatesKt.buildSearchCountryCode
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

@Composable
internal fun CompanyNotFoundOptions(
    isLoading: State<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    coordinator: KybCoordinator,
    selectedCountryDraft: KybSearchDraft,
    selectedUsStateDraft: KybSearchDraft,
    companyNameDraft: KybSearchDraft,
    registrationNumberDraft: KybSearchDraft,
) {
    Text(
        text = stringResource(R.string.didit_kyb_search_not_in_registry),
        style = FlowType.small,
        color = FlowColors.current.textSubtle,
        modifier = Modifier.padding(vertical = 8.dp),
    )
    // Taps are ignored while isLoading is true, and because isLoading.value is read here the line
    // recomposes when that flag changes.
    Text(
        text = stringResource(R.string.didit_kyb_search_enter_yourself),
        style = FlowType.rowText,
        color = FlowColors.current.accent,
        modifier = Modifier
            .clickable(enabled = !isLoading.value) {
                // The keyboard and focus are dropped before the handoff, so no text field stays
                // focused.
                keyboardController?.hide()
                focusManager.clearFocus()
                // With no country chosen the alpha-2 code becomes an empty string; the name and
                // number are passed untrimmed, unlike in runCompanySearch.
                coordinator.enterCompanyManually(
                    country = buildSearchCountryCode(
                        readSelectedCountry(selectedCountryDraft)?.alpha2Code.orEmpty(),
                        readSelectedUsState(selectedUsStateDraft),
                    ),
                    companyName = readCompanyName(companyNameDraft),
                    registrationNumber = readRegistrationNumber(registrationNumberDraft),
                )
            }
            .padding(vertical = 8.dp),
    )
}
