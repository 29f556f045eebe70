/*
 * Draws a country's flag from its code at 21 dp as composable content, run with a supplied
 * composer and change flags. It serves as the mark beside each row in the country list.
 */
package me.didit.sdk.features.bank.ui

import me.didit.sdk.models.Country
import me.didit.sdk.ui.components.RemoteFlagView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

internal class CountryFlagContent(
    private val country: Country,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        val body: @Composable () -> Unit = { RemoteFlagView(
            code = country.code,
            sizeDp = 21.dp,
            // Clears the flag's semantics so accessibility services skip it.
            modifier = Modifier.clearAndSetSemantics {
            },
        ) }
        @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit)(composer, changed)
    }

}
