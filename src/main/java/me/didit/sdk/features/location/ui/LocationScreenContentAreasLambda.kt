package me.didit.sdk.features.location.ui

import androidx.compose.runtime.Composable
import me.didit.sdk.features.location.GeolocationArea
import me.didit.sdk.ui.components.VfChip

/**
 * The eligible area chips; areas of the "country" kind get their country flag.
 */
@Composable
internal fun EligibleAreas(areas: List<GeolocationArea>) {
    for (area in areas) {
        // Only areas of the "country" kind with a non-blank code get a flag.
        val country = area.country?.takeIf { area.kind == "country" && it.isNotBlank() }
        // An area with no display name still gets a chip, with empty text.
        VfChip(
            text = area.displayName ?: "",
            leading = if (country != null) { { CountryFlag(country) } } else null,
        )
    }
}
