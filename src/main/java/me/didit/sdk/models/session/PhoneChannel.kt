package me.didit.sdk.models.session

/** A channel a phone verification code can be sent on; [value] is the wire string. */
enum class PhoneChannel(val value: String) {
    SMS("sms"),
    WHATSAPP("whatsapp"),
    TELEGRAM("telegram"),
    VIBER("viber"),
    VOICE("voice");

    companion object {
        fun fromValue(value: String?): PhoneChannel? =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
