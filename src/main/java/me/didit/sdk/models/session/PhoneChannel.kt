package me.didit.sdk.models.session

/** A channel a phone verification code can be sent on; [value] is the wire string. */
enum class PhoneChannel(val value: String) {
    SMS("sms"),
    WHATSAPP("whatsapp"),
    TELEGRAM("telegram"),
    VIBER("viber"),
    VOICE("voice");

    /** The channel's brand name, as the channel picker shows it where no localized label exists. */
    val displayName: String
        get() = when (this) {
            SMS -> "SMS"
            WHATSAPP -> "WhatsApp"
            TELEGRAM -> "Telegram"
            VIBER -> "Viber"
            VOICE -> "Voice call"
        }

    /** The channel's brand colour as "#RRGGBB" for its icon; null where the icon takes the theme colour. */
    val iconColor: String?
        get() = when (this) {
            WHATSAPP -> "#25D366"
            TELEGRAM -> "#229ED9"
            VIBER -> "#7360F2"
            SMS, VOICE -> null
        }

    companion object {
        fun fromValue(value: String?): PhoneChannel? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
