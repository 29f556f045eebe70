package me.didit.sdk.features.idmethods

/**
 * A brand's artwork: an optional image resource, its initials, an optional glyph resource and an
 * optional forced [WalletSurface].
 */
internal data class WalletBrand(
    val imageResId: Int?,
    val initials: String,
    val glyphResId: Int? = null,
    /** Forced surface for the brand's artwork. */
    val surface: WalletSurface? = null,
)
