/*
 * Builds the access-off body. The screen passed in must be LocationScreen.AccessOff, or the casts
 * throw. Its servicesOff flag picks the head description and the two leading steps. A shared
 * come-back step is then appended, so the list always has three numbered rows.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.features.location.LocationScreen
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfList

/** Steps to turn location access or services back on, ending with coming back. */
@Composable
internal fun LocationStepsBody(screen: LocationScreen) {
    VfHead(
        stringResource(R.string.didit_location_access_off_title),
        stringResource(
            if ((screen as LocationScreen.AccessOff).servicesOff) {
                R.string.didit_location_services_off_desc
            } else {
                R.string.didit_location_access_off_desc
            },
        ),
    )

    val steps: ArrayList<Int> = if ((screen as LocationScreen.AccessOff).servicesOff) {
        arrayListOf(
            R.string.didit_location_services_step_1,
            R.string.didit_location_services_step_2,
        )
    } else {
        arrayListOf(
            R.string.didit_location_access_step_1,
            R.string.didit_location_access_step_2,
        )
    }
    // This is appended after either branch, so it always comes last. For example, servicesOff true
    // gives services step 1, services step 2 and come back, numbered 1 to 3.
    steps += R.string.didit_location_step_come_back

    VfList {
        steps.forEachIndexed { i, step ->
            row {
                LocationStepRow(i, step)
            }
        }
    }
}
