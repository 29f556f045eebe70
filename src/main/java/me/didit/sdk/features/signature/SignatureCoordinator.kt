package me.didit.sdk.features.signature

/**
 * Carries [prior]'s adoption over to [receipt] when both have the same id; otherwise returns
 * [receipt] unchanged.
 */
internal fun keepAdoption(receipt: SignatureReceipt, prior: SignatureReceipt?): SignatureReceipt {
    if (prior == null) return receipt
    // A prior receipt without an adoption never clears the new receipt's adoption.
    val adoption = prior.adoption ?: return receipt
    if (prior.id != receipt.id) return receipt
    return receipt.copy(adoption = adoption)
}
