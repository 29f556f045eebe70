package me.didit.sdk.features.bank.link.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.components.RemoteFlagView

// Flag shown at the start of a country row.
@Composable
internal fun CountryRowFlag(country: String) {
    // The code is lowercased before lookup, and the flag's semantics are cleared so only the row's
    // text is announced.
    RemoteFlagView(code = country.lowercase(), sizeDp = 21.dp, modifier = Modifier.clearAndSetSemantics { })
}
