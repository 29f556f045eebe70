package me.didit.sdk.ui.flow

/** Position of a step node: its feature, its index and the total count. */
data class NodePosition(val feature: FeatureType, val index: Int, val total: Int)
