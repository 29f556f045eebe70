/*
 * Turns a wallet provider key into a WalletBrand for display. The key is looked up in a
 * branded-artwork table and a generic-glyph table, and two-letter initials are always computed as
 * a text fallback. Keys missing from both tables still get a brand that carries only initials,
 * with null artwork, glyph and surface.
 */
package me.didit.sdk.features.idmethods

import me.didit.sdk.R

/**
 * Lookups match keys exactly, so case or spelling variants need their own entries, as
 * "bankid"/"bankid_se" and "uae_pass"/"uaepass" already have.
 */
internal object WalletBrands {

    // wallet_provider values with brand artwork.
    private val ARTWORK: Map<String, WalletArtwork> = mapOf(
        "ftn" to WalletArtwork(R.drawable.didit_wallet_ftn, WalletSurface.LIGHT),
        "oneid" to WalletArtwork(R.drawable.didit_wallet_oneid, WalletSurface.DARK),
        "connectid" to WalletArtwork(R.drawable.didit_wallet_connectid, WalletSurface.LIGHT),
        "mojeid" to WalletArtwork(R.drawable.didit_wallet_mojeid, WalletSurface.DARK),
        "franceconnect" to WalletArtwork(R.drawable.didit_wallet_franceconnect, WalletSurface.LIGHT),
        "audkenni" to WalletArtwork(R.drawable.didit_wallet_audkenni),
        "govuk_wallet" to WalletArtwork(R.drawable.didit_wallet_govuk_one_login),
        "mobile_id" to WalletArtwork(R.drawable.didit_wallet_mobile_id),
        "idcard_ee" to WalletArtwork(R.drawable.didit_wallet_idcard_ee, WalletSurface.LIGHT),
        "mitid" to WalletArtwork(R.drawable.didit_wallet_mitid),
        "bankid_se" to WalletArtwork(R.drawable.didit_wallet_bankid_se),
        "bankid_no" to WalletArtwork(R.drawable.didit_wallet_bankid_no),
        "bankid" to WalletArtwork(R.drawable.didit_wallet_bankid_se),
        "itsme" to WalletArtwork(R.drawable.didit_wallet_itsme),
        "uae_pass" to WalletArtwork(R.drawable.didit_wallet_uae_pass),
        "uaepass" to WalletArtwork(R.drawable.didit_wallet_uae_pass),
        "vipps" to WalletArtwork(R.drawable.didit_wallet_vipps),
        "buypass" to WalletArtwork(R.drawable.didit_wallet_buypass),
        "govbr" to WalletArtwork(R.drawable.didit_wallet_govbr),
        "eudi" to WalletArtwork(R.drawable.didit_wallet_eudi, WalletSurface.LIGHT),
        "idin" to WalletArtwork(R.drawable.didit_wallet_idin),
        "freja" to WalletArtwork(R.drawable.didit_wallet_freja),
        "frejaid" to WalletArtwork(R.drawable.didit_wallet_freja),
        "smart_id" to WalletArtwork(R.drawable.didit_wallet_smart_id),
        "id_austria" to WalletArtwork(R.drawable.didit_wallet_id_austria),
        "france_identite" to WalletArtwork(R.drawable.didit_wallet_france_identite),
        "mobywatel" to WalletArtwork(R.drawable.didit_wallet_mobywatel),
        "gov_pt" to WalletArtwork(R.drawable.didit_wallet_gov_pt),
        "gov_gr_wallet" to WalletArtwork(R.drawable.didit_wallet_gov_gr_wallet),
        "cieid" to WalletArtwork(R.drawable.didit_wallet_cieid),
        "eparaksts_mobile" to WalletArtwork(R.drawable.didit_wallet_eparaksts_mobile),
        "roeid" to WalletArtwork(R.drawable.didit_wallet_roeid),
        "singpass" to WalletArtwork(R.drawable.didit_wallet_singpass),
        "diia" to WalletArtwork(R.drawable.didit_wallet_diia),
        "nafath" to WalletArtwork(R.drawable.didit_wallet_nafath),
        "mygov_be" to WalletArtwork(R.drawable.didit_wallet_mygov_be),
        "midni" to WalletArtwork(R.drawable.didit_wallet_midni),
        "digid" to WalletArtwork(R.drawable.didit_wallet_digid),
        "ausweisapp" to WalletArtwork(R.drawable.didit_wallet_ausweisapp),
        "personalausweis" to WalletArtwork(R.drawable.didit_wallet_ausweisapp),
        "edoklady_cz" to WalletArtwork(R.drawable.didit_wallet_edoklady_cz),
        "certilia" to WalletArtwork(R.drawable.didit_wallet_certilia),
        "gouvid" to WalletArtwork(R.drawable.didit_wallet_gouvid),
        "dap" to WalletArtwork(R.drawable.didit_wallet_dap),
        "mygovid" to WalletArtwork(R.drawable.didit_wallet_mygovid),
        "eosebna" to WalletArtwork(R.drawable.didit_wallet_eosebna),
        "edoklady_sk" to WalletArtwork(R.drawable.didit_wallet_edoklady_sk),
        "govuk_one_login" to WalletArtwork(R.drawable.didit_wallet_govuk_one_login),
        "evrotrust" to WalletArtwork(R.drawable.didit_wallet_evrotrust),
        "minid" to WalletArtwork(R.drawable.didit_wallet_minid),
    )

    // Glyphs for generic / unbranded wallets.
    private val GENERIC_GLYPHS: Map<String, Int> = mapOf(
        "google_wallet" to R.drawable.didit_ic_vf_wallet,
    )

    /**
     * Used when the source text has no letters at all, e.g. a key of "123" or "_".
     */
    private const val FALLBACK_INITIALS = "ID"

    /**
     * Keeps only letters, including non-ASCII ones, so separators and digits are skipped:
     * "uae_pass" gives "ua" and then "UA", while "1x" gives "X", since a lone letter is kept as
     * one character.
     */
    private fun initials(text: String): String {
        // The fallback is chosen before uppercasing, and Kotlin's uppercase() ignores the device
        // locale, so the result is the same on every device.
        val letters = text.filter { it.isLetter() }.take(2).ifEmpty { FALLBACK_INITIALS }.uppercase()
        return letters
    }

    /**
     * Build the brand card for a wallet provider key.
     *
     * Initials are taken from [label] when given, otherwise from [key].
     */
    fun brand(key: String, label: String? = null): WalletBrand {
        // A null artwork leaves both the drawable and the surface null, so the caller must render
        // from the initials or the glyph.
        val artwork = ARTWORK[key]
        // The arguments are positional, so their order must match WalletBrand's constructor. For
        // example, brand("google_wallet", "Google Wallet") gives null artwork, initials "GO", the
        // generic wallet glyph and a null surface. brand("mitid") gives the MitID drawable,
        // initials "MI" and no glyph. No key in the shown tables has both artwork and a glyph.
        return WalletBrand(
            artwork?.resId,
            initials(label ?: key),
            GENERIC_GLYPHS[key],
            artwork?.surface,
        )
    }
}
