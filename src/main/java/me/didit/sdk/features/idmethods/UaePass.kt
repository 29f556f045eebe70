package me.didit.sdk.features.idmethods

import me.didit.sdk.core.localization.SupportedLanguage

/** UAE Pass: the wallet ids it goes by, its button language and the errors its flow tells apart. */
object UaePass {
    private val WALLET_IDS = setOf("uae_pass", "uaepass")

    /** The official button comes in English and Arabic; [aspectRatio] = its artwork's width / height. */
    enum class ButtonLanguage(val aspectRatio: Float) { EN(5f), AR(5f) }

    /** How a UAE Pass sign-in ended without a verification. */
    enum class ErrorKind { CANCELLED, FAILED, UNVERIFIED }

    fun isWallet(providerId: String): Boolean = providerId.lowercase() in WALLET_IDS

    /** Arabic for an Arabic UI, English otherwise. */
    fun buttonLanguage(language: SupportedLanguage): ButtonLanguage =
        if (language.code.startsWith("ar")) ButtonLanguage.AR else ButtonLanguage.EN
}
