package me.didit.sdk.features.idmethods

import me.didit.sdk.core.localization.SupportedLanguage

/** Bank iD CZ: the wallet id it goes by and which official button it shows. */
object BankIdCz {
    private val WALLET_IDS = setOf("bankid_cz", "bank_id_cz")

    /** The Czech "verify with Bank iD" button, or the plain logo for other languages; [aspectRatio] = its artwork's width / height. */
    enum class Purpose(val aspectRatio: Float) { LOGO(3f), VERIFY_CS(3f) }

    fun isWallet(providerId: String): Boolean = providerId.lowercase() in WALLET_IDS

    fun purpose(language: SupportedLanguage): Purpose =
        if (language.code.startsWith("cs")) Purpose.VERIFY_CS else Purpose.LOGO
}
