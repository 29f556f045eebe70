package me.didit.sdk.ui

import me.didit.sdk.ui.flow.FeatureType

/** A feature node of the flow as the step renderer names it. */
typealias FlowFeature = FeatureType
