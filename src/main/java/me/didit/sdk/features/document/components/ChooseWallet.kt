package me.didit.sdk.features.document.components

/** A wallet offered on the choose-ID screen: its provider id, shown name and whether it is not available yet. */
data class ChooseWallet(val id: String, val name: String, val comingSoon: Boolean)
