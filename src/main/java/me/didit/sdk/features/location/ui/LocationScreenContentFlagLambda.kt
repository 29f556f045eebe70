/*
 * Draws the flag for a country code at 16 dp; EligibleAreas uses it as the leading icon of a chip.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.components.RemoteFlagView

@Composable
internal fun CountryFlag(code: String) {
    RemoteFlagView(
        code = code,
        sizeDp = 16.dp,
    )
}
