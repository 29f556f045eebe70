package me.didit.sdk.features.bank.link

/** Number of new banks, the id of the first one, and a serial number. */
data class NewBanks(
    val count: Int,
    val firstId: String?,
    val serial: Int,
)
