package me.didit.sdk.features.idmethods

/** A wallet brand's image resource and the surface it must sit on, when forced. */
internal data class WalletArtwork(
    val resId: Int,
    val surface: WalletSurface? = null,
)
