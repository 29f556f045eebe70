package me.didit.sdk.features.idmethods

/** One bank of the ConnectID directory: its authorisation server id, name and https logo. */
data class ConnectIdBank(
    val id: String,
    val name: String,
    val logoUrl: String?,
)
