package me.didit.sdk.features.kyb

/** A field name plus the values that should be visible on the document. */
internal data class KybRequirementRow(val field: String, val values: List<String>)
