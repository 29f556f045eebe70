package me.didit.sdk.features.bank.link

/**
 * A recoverable bank-link failure: whether it was a cancellation, and the bank involved, if known.
 */
data class BankLinkRecoverableFailure(val cancelled: Boolean, val bank: LinkInstitutionRef?)
