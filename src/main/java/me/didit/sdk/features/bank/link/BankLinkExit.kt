package me.didit.sdk.features.bank.link

/**
 * How the in-app bank-link flow ended: the [reason], the [step] it ended on (if any) and
 * whether the session had been [resumed].
 */
public data class BankLinkExit(
    val reason: BankLinkExitReason,
    val step: BankLinkStep?,
    val resumed: Boolean,
)
