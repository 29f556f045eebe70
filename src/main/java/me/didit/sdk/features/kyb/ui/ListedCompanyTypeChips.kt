/*
 * Renders a two-option radio choice for the company type: each chip is selected when type equals
 * its fixed value and reports that value through onTypeChange.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import me.didit.sdk.R
import me.didit.sdk.features.kyb.components.ChoiceChip

/**
 * Two [ChoiceChip]s that toggle the company type between
 * `"listed_company"` and `"subsidiary_of_listed_company"`.
 */
internal class ListedCompanyTypeChips(
    private val type: String,
    private val onTypeChange: (String) -> Unit,
) {
    @Composable
    fun Content() {
        // Selection is not changed here; a chip shows as selected only after the caller passes the
        // updated type back in.
        ChoiceChip(
            text = stringResource(R.string.didit_kyb_listed_company_type_listed),
            selected = type == "listed_company",
            onClick = { onTypeChange("listed_company") },
            role = Role.RadioButton,
        )
        ChoiceChip(
            text = stringResource(R.string.didit_kyb_listed_company_type_subsidiary),
            selected = type == "subsidiary_of_listed_company",
            onClick = { onTypeChange("subsidiary_of_listed_company") },
            role = Role.RadioButton,
        )
    }
}
