/*
 * Builds the no-fix body: a fixed head, the three caller-supplied tips in order, then a tries-left
 * chip. The screen must be LocationScreen.LowAccuracy, or the cast throws.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.features.location.LocationScreen
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfList
import me.didit.sdk.ui.components.VfChip

/**
 * Body shown when no location fix was obtained, with the tips and the number of tries left.
 */
@Composable
internal fun LowAccuracyBody(
    screen: LocationScreen,
    preciseTip: @Composable () -> Unit,
    wifiTip: @Composable () -> Unit,
    windowTip: @Composable () -> Unit,
) {
    VfHead(
        stringResource(R.string.didit_location_no_fix_title),
        stringResource(R.string.didit_location_no_fix_desc),
    )

    VfList() {
        row(preciseTip)
        row(wifiTip)
        row(windowTip)
    }

    val s = screen as LocationScreen.LowAccuracy
    // For maxAttempts 3 and attempt 1, left is 2 and the chip uses the plural form for 2. Once
    // attempt reaches maxAttempts, left is 0 or less and no chip is shown.
    val left = s.maxAttempts - s.attempt
    if (left > 0) {
        VfChip(
            text = pluralStringResource(R.plurals.didit_vf_tries_left, left, left),
            icon = R.drawable.didit_ic_flow_rotate_cw,
        )
    }
}
