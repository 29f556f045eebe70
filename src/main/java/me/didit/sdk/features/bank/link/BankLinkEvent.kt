package me.didit.sdk.features.bank.link

/** An observability event: its name and payload. */
public data class BankLinkEvent(
    val name: BankLinkEventName,
    val payload: Map<String, Any?>,
)
