package me.didit.sdk.features.location.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.features.location.GeolocationArea
import me.didit.sdk.features.location.LocationScreen
import me.didit.sdk.ui.components.DiditFlowRow
import me.didit.sdk.ui.components.FlowMarkTone
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfList
import me.didit.sdk.ui.components.VfMark
import me.didit.sdk.ui.components.VfSmall
import me.didit.sdk.ui.components.vfJoinedWithOr

/**
 * Outside eligible area body: a map pin mark, the head, a list with the place's
 * display name, the eligible-area chips and a closing note.
 */
@Composable
internal fun OutsideBody(
    areas: List<GeolocationArea>,
    company: String,
    screen: LocationScreen,
    companyInSentence: String,
) {
    // Pin icon on a neutral tone.
    VfMark(icon = R.drawable.didit_ic_flow_map_pin, tone = FlowMarkTone.NEUTRAL)
    VfHead(
        stringResource(R.string.didit_location_outside_title),
        if (areas.isEmpty()) {
            // With no areas, the description leaves out the area list.
            stringResource(R.string.didit_location_outside_desc_no_areas, company)
        } else {
            // Areas without a display name are left out of the joined text. orEmpty stands in for
            // a null join result.
            stringResource(
                R.string.didit_location_outside_desc,
                company,
                vfJoinedWithOr(areas.mapNotNull { it.displayName }).orEmpty(),
            )
        },
    )
    // Just the real place (display_name).
    (screen as LocationScreen.OutsideArea).place?.displayName?.let { realPlace ->
        VfList {
            // This row appears only for an OutsideArea screen whose place has a display name. The
            // cast throws for any other screen.
            row {
                PlaceRow(realPlace)
            }
        }
    }

    // With no areas, no chip row is drawn.
    if (areas.isNotEmpty()) {
        // Eligible areas as a wrapping row of chips.
        DiditFlowRow(
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp,
            wrap = true,
        ) { EligibleAreas(areas) }
    }
    // The note takes companyInSentence, while the head takes company.
    VfSmall(stringResource(R.string.didit_location_outside_note, companyInSentence))
}
