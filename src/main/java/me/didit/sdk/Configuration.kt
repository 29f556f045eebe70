package me.didit.sdk

import me.didit.sdk.core.localization.SupportedLanguage

/**
 * Configuration for the SDK.
 * All fields are optional — defaults are used when not specified.
 *
 * @property languageLocale Language used for all screens. Default: null.
 * @property fontFamily Font family name for all text. Default: null.
 * @property loggingEnabled Enable debug logging. Default: false.
 * @property showCloseButton Show the close button. Default: true.
 * @property showExitConfirmation Show a confirmation dialog when exiting mid-session. Default: true.
 * @property closeOnComplete Close the SDK after the verification flow completes. Default: false.
 * @property defaultDocumentCamera Default camera lens for document capture. Default: BACK.
 * @property defaultLivenessCamera Default camera lens for liveness capture. Default: FRONT.
 * @property showDocumentCameraSwitchButton Show camera switch button during document capture. Default: true.
 * @property showLivenessCameraSwitchButton Show camera switch button during liveness capture. Default: true.
 * @property showLanguageSelector Show the language selector. Default: false.
 */
data class Configuration(
    val languageLocale: SupportedLanguage? = null,
    val fontFamily: String? = null,
    val loggingEnabled: Boolean = false,
    val showCloseButton: Boolean = true,
    val showExitConfirmation: Boolean = true,
    val closeOnComplete: Boolean = false,
    val defaultDocumentCamera: CameraLens = CameraLens.BACK,
    val defaultLivenessCamera: CameraLens = CameraLens.FRONT,
    val showDocumentCameraSwitchButton: Boolean = true,
    val showLivenessCameraSwitchButton: Boolean = true,
    val showLanguageSelector: Boolean = false
) {
    companion object {
        /**
         * Holds every constructor default. Data class equality is structural, so this equals any
         * Configuration() built without arguments. Variants can be derived with copy().
         */
        val DEFAULT = Configuration()
        /**
         * Differs from DEFAULT only in loggingEnabled. Every other field takes its constructor
         * default, so changing a default changes both presets.
         */
        val DEBUG = Configuration(loggingEnabled = true)
    }
}
