package me.didit.sdk.core.localization

import java.util.Locale

/**
 * Languages the verification flow can be shown in. [code] is the language tag sent to the server
 * (`lang`, `locale`) and used to build the display [Locale].
 */
enum class SupportedLanguage(val code: String) {
    ENGLISH("en"),
    ARABIC("ar"),
    BULGARIAN("bg"),
    BENGALI("bn"),
    CATALAN("ca"),
    CZECH("cs"),
    DANISH("da"),
    GERMAN("de"),
    GREEK("el"),
    SPANISH("es"),
    ESTONIAN("et"),
    PERSIAN("fa"),
    FINNISH("fi"),
    FRENCH("fr"),
    HEBREW("he"),
    HINDI("hi"),
    CROATIAN("hr"),
    HUNGARIAN("hu"),
    ARMENIAN("hy"),
    INDONESIAN("id"),
    ITALIAN("it"),
    JAPANESE("ja"),
    GEORGIAN("ka"),
    KOREAN("ko"),
    LITHUANIAN("lt"),
    LATVIAN("lv"),
    MACEDONIAN("mk"),
    MONTENEGRIN("me"),
    MALAY("ms"),
    NORWEGIAN("no"),
    DUTCH("nl"),
    POLISH("pl"),
    PORTUGUESE("pt"),
    PORTUGUESE_BRAZIL("pt-BR"),
    ROMANIAN("ro"),
    RUSSIAN("ru"),
    SLOVAK("sk"),
    SLOVENIAN("sl"),
    ALBANIAN("sq"),
    SERBIAN("sr"),
    SWEDISH("sv"),
    THAI("th"),
    TURKISH("tr"),
    UKRAINIAN("uk"),
    UZBEK("uz"),
    VIETNAMESE("vi"),
    CHINESE("zh"),
    CHINESE_TRADITIONAL("zh-TW");

    /** Right-to-left scripts: the flow's layout direction follows this. */
    val isRtl: Boolean
        get() = this == ARABIC || this == PERSIAN || this == HEBREW

    companion object {
        /** The language whose code matches [code] (case-insensitive, `_` or `-`), or null. */
        @JvmStatic
        fun fromCode(code: String): SupportedLanguage? {
            val tag = code.replace('_', '-')
            return entries.firstOrNull { it.code.equals(tag, ignoreCase = true) }
        }

        /**
         * The device's language: its full tag first (e.g. pt-BR), then its language alone,
         * else English.
         */
        @JvmStatic
        fun fromDeviceLocale(): SupportedLanguage {
            val locale = Locale.getDefault()
            return fromCode(locale.toLanguageTag())
                ?: fromCode(locale.language)
                ?: when (locale.language) {
                    "iw" -> HEBREW
                    "in" -> INDONESIAN
                    else -> null
                }
                ?: ENGLISH
        }
    }
}
