/*
 * Draws the company search step of a KYB flow as a Compose screen with a header, a country row, an
 * optional US state selector, name and registration number fields, error text, a search button and
 * a manual entry link. The caller owns all state: editable values arrive as KybSearchDraft
 * delegates, loading and error arrive as read-only State, and picker visibility arrives as
 * MutableState that this class only ever sets to true. Both search and manual entry pass the
 * current values to KybCoordinator, and search runs in a coroutine launched on the supplied scope.
 * invoke needs a ColumnScope so the scrolling middle area can take the leftover height above the
 * footer.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.didit.sdk.R
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.KybSearchDraft
import me.didit.sdk.features.kyb.components.UsStateSelectorButton
import me.didit.sdk.models.Country
import me.didit.sdk.ui.components.DiditFlowRow
import me.didit.sdk.ui.components.FeatureStepsHeader
import me.didit.sdk.ui.components.PoweredByView
import me.didit.sdk.ui.components.PrimaryButton
import me.didit.sdk.ui.components.RemoteFlagView
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import unnamed.KybFieldAnswer

/**
 * Holds no Compose state of its own: every flag and callback comes from the constructor, so one
 * instance reflects whatever the caller passes in for that composition.
 */
internal class CompanySearchContent(
    private val currentStep: Int,
    private val totalSteps: Int,
    private val onClose: () -> Unit,
    private val requiresUsState: Boolean,
    private val showRegistrationNumber: Boolean,
    private val numberTerms: KybFieldAnswer,
    private val inputEnabled: Boolean,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val isCountryLockedByExpectedDetails: Boolean,
    selectedCountryDraft: KybSearchDraft<Country?>,
    private val isLoading: State<Boolean>,
    private val showCountryPicker: MutableState<Boolean>,
    private val isRegionLockedByExpectedDetails: Boolean,
    selectedUsStateDraft: KybSearchDraft<String?>,
    private val showStatePicker: MutableState<Boolean>,
    companyNameDraft: KybSearchDraft<String>,
    private val numberLabel: String,
    registrationNumberDraft: KybSearchDraft<String>,
    private val errorMessage: State<String?>,
    private val canSearch: Boolean,
    private val coordinator: KybCoordinator,
    private val scope: CoroutineScope,
) {
    /**
     * Each read or write of these four properties goes through the matching draft's getValue or
     * setValue, so text typed here is stored in the caller's draft and not in a field of this
     * class.
     */
    private var selectedCountry by selectedCountryDraft
    private var selectedUsState by selectedUsStateDraft
    private var companyName by companyNameDraft
    private var registrationNumber by registrationNumberDraft

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        FeatureStepsHeader(currentStep, totalSteps, onClose = onClose)
        // Modifier.weight is only reachable with a ColumnScope receiver, hence with(columnScope).
        // Weight 1f lets this scrolling column fill the remaining height while the footer column
        // below keeps its natural size.
        Column(
            modifier = with(columnScope) { Modifier.weight(1f) }
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Column(
                modifier = Modifier.padding(top = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(R.string.didit_kyb_search_title),
                    color = FlowColors.current.heading,
                    style = FlowType.title,
                )
                Text(
                    text = stringResource(R.string.didit_kyb_search_description),
                    color = FlowColors.current.textSubtle,
                    style = FlowType.lede,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, FlowColors.current.line, RoundedCornerShape(16.dp))
                    .padding(16.dp)
                    .heightIn(min = 36.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                selectedCountry?.let { country ->
                    RemoteFlagView(country.alpha2Code.lowercase(Locale.ROOT), 24.dp)
                }
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(
                        text = stringResource(R.string.didit_kyb_search_country_label),
                        color = FlowColors.current.textSubtle,
                        style = FlowType.small,
                    )
                    // With no country selected, the row shows the select-country prompt in place
                    // of a name.
                    Text(
                        text = selectedCountry?.name ?: stringResource(R.string.didit_kyb_search_select_country),
                        color = FlowColors.current.heading,
                        style = FlowType.rowTitle,
                    )
                }
                // When the country is locked by expected details, the change link is not composed
                // at all, so this screen offers no way to change it.
                if (!isCountryLockedByExpectedDetails) {
                    Text(
                        text = stringResource(R.string.didit_kyb_search_change),
                        modifier = Modifier
                            .clickable(enabled = !isLoading.value) {
                                // Focus is dropped from any text field before the country picker
                                // is requested.
                                focusManager.clearFocus()
                                showCountryPicker.value = true
                            }
                            .padding(vertical = 8.dp),
                        color = FlowColors.current.accent,
                        style = FlowType.rowText,
                    )
                }
            }
            if (requiresUsState) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = stringResource(R.string.didit_kyb_search_us_state_label),
                        color = FlowColors.current.textSubtle,
                        style = FlowType.small,
                    )
                    // Unlike the country row, the state selector stays visible when the region is
                    // locked. It is only disabled, and it is also disabled while loading.
                    UsStateSelectorButton(
                        selectedUsState,
                        {
                            focusManager.clearFocus()
                            showStatePicker.value = true
                        },
                        enabled = !isRegionLockedByExpectedDetails && !isLoading.value,
                    )
                }
            }
            if (showRegistrationNumber) {
                // The localized term from numberTerms.termRes is inserted into the name-or-number
                // template.
                Text(
                    text = stringResource(
                        R.string.didit_kyb_search_name_or_number,
                        stringResource(numberTerms.termRes),
                    ),
                    color = FlowColors.current.textSubtle,
                    style = FlowType.rowText,
                )
            }
            // The setter lambda writes back through the companyName delegate. The last lambda
            // hides the soft keyboard, if one is present, and clears focus.
            SearchTextField(
                companyName,
                { string -> companyName = string },
                stringResource(R.string.didit_kyb_editor_company_name),
                inputEnabled,
                {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                },
            )
            if (showRegistrationNumber) {
                // The registration number field and its hint are composed only when
                // showRegistrationNumber is true. Otherwise registrationNumber keeps whatever
                // value the draft already holds.
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    SearchTextField(
                        registrationNumber,
                        { string -> registrationNumber = string },
                        numberLabel,
                        inputEnabled,
                        {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        },
                    )
                    Text(
                        text = stringResource(R.string.didit_kyb_search_number_hint),
                        color = FlowColors.current.textSubtle,
                        style = FlowType.small,
                    )
                }
            }
            // errorMessage.value is read during composition, so a new message or a cleared one
            // recomposes this block.
            errorMessage.value?.let { message ->
                Text(
                    text = message,
                    color = FlowColors.current.dangerText,
                    style = FlowType.rowText,
                )
            }
            // Adds 4.dp on top of the 24.dp spacing so the last item sits a little further from
            // the footer.
            Spacer(modifier = Modifier.height(4.dp))
        }
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label switches to the searching text while isLoading is true. The button is
            // enabled only when canSearch is true and nothing is loading, which blocks a second
            // tap from launching a parallel search.
            PrimaryButton(
                stringResource(if (isLoading.value) R.string.didit_kyb_search_searching else R.string.didit_kyb_search_button),
                search@{
                    // Nothing to search for until a country has been chosen.
                    val searchCountry = selectedCountry ?: return@search
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    // clearError runs synchronously before the coroutine is launched. The country
                    // is captured in searchCountry beforehand, while the other three values are
                    // read from their drafts when the coroutine body runs.
                    coordinator.clearError()
                    scope.launch {
                        coordinator.search(
                            country = searchCountry,
                            companyName = companyName,
                            usState = selectedUsState,
                            registrationNumber = registrationNumber,
                        )
                    }
                },
                enabled = canSearch && !isLoading.value,
            )
            // The manual entry link is disabled, but still shown, while a search is loading.
            DiditFlowRow(horizontalSpacing = 4.dp, verticalSpacing = 0.dp, centered = true) {
                Text(
                    text = stringResource(R.string.didit_kyb_search_manual_prompt),
                    color = FlowColors.current.textSubtle,
                    style = FlowType.rowText,
                )
                Text(
                    text = stringResource(R.string.didit_kyb_search_manual_entry),
                    modifier = Modifier.clickable(enabled = !isLoading.value) {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        // Unlike search, manual entry is not blocked by a missing country.
                        // selectedCountry and selectedUsState are passed on even when they are
                        // null, along with the typed name and number.
                        coordinator.startManualEntry(
                            country = selectedCountry,
                            usState = selectedUsState,
                            companyName = companyName,
                            registrationNumber = registrationNumber,
                        )
                    },
                    color = FlowColors.current.accent,
                    style = FlowType.rowText,
                )
            }
            // Fills the footer width below the manual entry link.
            PoweredByView(Modifier.fillMaxWidth())
        }
    }
}
