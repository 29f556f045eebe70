/*
 * Builds the country picker body: a search field bound to the shared query state, then one row for
 * each covered country that matches the trimmed query. Typing writes query.value, which recomposes
 * the list. Tapping a row hands its country code to actions.selectCountry.
 */
package me.didit.sdk.features.bank.ui

import me.didit.sdk.R
import me.didit.sdk.features.bank.BankState
import me.didit.sdk.models.Country

import androidx.compose.foundation.layout.ColumnScope as w30
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal class CountryScreenContent(
    private val covered: List<Country>,
    private val query: MutableState<String>,
    private val state: BankState,
    private val actions: BankActions,
) : Function3<w30, Composer, Int, Unit> {
    override fun invoke(
        scope: w30,
        composer: Composer,
        changed: Int
    ) {
        val body: @Composable () -> Unit = {
        BankSearchField(
            query = query.value,
            placeholder = stringResource(R.string.didit_bank_country_search_placeholder),
            onQueryChange = {
                query.value = it
            },
        )
        for (
            (
                index,
                country
            ) in Country.search(query.value.trim(), covered).withIndex()
        ) {
            val name = country.name
            // The institution count comes from the config entry whose country matches this code.
            // With no config or no matching entry, the row has no subtitle.
            val institutionCount = state.config?.countryDetails?.firstOrNull {
                it.country == country.code
            }?.institutionCount
            BankRow(
                title = name,
                mark = { CountryFlagContent(country)(currentComposer, 0) },
                subtitle = institutionCount?.let { count ->
                    stringResource(
                        if (count == 1) {
                            R.string.didit_bank_picker_found_one
                        } else {
                            R.string.didit_bank_picker_found_other
                        },
                        count,
                    )
                },
                selected = country.code == (state.waysCountry ?: state.country),
                compact = true,
                topSpacing = if (index == 0) 16.dp else 6.dp,
                onClick = remember(actions, country) {
                    val obj = {
                        actions.selectCountry(country.code)
                    }
                    obj
                },
            )
        }
        }
        @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit)(composer, changed)
    }

}
