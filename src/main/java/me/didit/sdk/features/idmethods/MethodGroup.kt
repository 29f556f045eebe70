package me.didit.sdk.features.idmethods

/** A verification method and the options beneath it. */
data class MethodGroup(
    val method: IdVerificationMethod,
    val options: List<MethodOption>,
    /** True for alternative (non-default) methods. */
    val isAlternative: Boolean,
)
