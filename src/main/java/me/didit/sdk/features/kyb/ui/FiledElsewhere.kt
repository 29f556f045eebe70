package me.didit.sdk.features.kyb.ui

/**
 * The document group that was requested and the group the document was
 * filed under, which may be unknown.
 */
data class FiledElsewhere(
    val requestedGroup: String,
    val filedGroup: String?,
)
