/*
 * Builds the body shown when accuracy is too low. The head's description includes the measured
 * accuracy only when it is known. An accuracy comparison follows when accuracy is present, then a
 * list of the three caller-supplied tips in a fixed order.
 */
package me.didit.sdk.features.location.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.didit.sdk.R
import me.didit.sdk.ui.components.VfHead
import me.didit.sdk.ui.components.VfList

/**
 * Body shown when the location accuracy is too low for the required accuracy.
 */
@Composable
internal fun LocationAccuracyOffBody(
    accuracy: String?,
    company: String,
    required: String,
    preciseTip: @Composable () -> Unit,
    wifiTip: @Composable () -> Unit,
    windowTip: @Composable () -> Unit,
) {
    VfHead(
        stringResource(R.string.didit_location_low_accuracy_title),
        if (accuracy != null) stringResource(R.string.didit_location_low_accuracy_desc, accuracy, company, required)
        else stringResource(R.string.didit_location_low_accuracy_desc_unknown, company, required),
    )
    // When accuracy is null, this is skipped, so only the head and the tips appear.
    accuracy?.let { NowAndNeeded(it, required) }
    VfList() {
        row(preciseTip)
        row(wifiTip)
        row(windowTip)
    }
}
