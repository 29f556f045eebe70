/*
 * A data class that bundles the features, a resubmit plan and several flags into one value.
 */
package me.didit.sdk.ui.screens

import me.didit.sdk.ui.flow.FeatureType

data class RedoContent(
    val features: List<FeatureType>,
    val plan: ResubmitPlan,
    val kept: String?,
    val appName: String?,
    val matchesId: Boolean,
    val isSelfieOnly: Boolean,
)
