/*
 * Renders one list row with the map pin icon, a title from a fixed string resource and the given
 * place text as its subtitle.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.ui.components.VfRow

/** A read-only row showing the place's display name. */
@Composable
internal fun PlaceRow(place: String) {
    VfRow(
        title = stringResource(R.string.didit_location_your_location_title),
        subtitle = place,
        icon = R.drawable.didit_ic_flow_map_pin,
    )
}
