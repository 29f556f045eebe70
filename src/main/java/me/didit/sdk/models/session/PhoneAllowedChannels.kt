package me.didit.sdk.models.session

/**
 * Phone verification channels allowed per country (alpha-2, upper case). A country without an
 * entry gets WhatsApp and SMS, WhatsApp first.
 */
data class PhoneAllowedChannels(
    val byCountry: Map<String, List<PhoneChannel>>,
    val defaults: Map<String, PhoneChannel>,
) {
    val countryCount: Int get() = byCountry.size

    /** True when only the configured countries may be used. */
    val hasCountryRestrictions: Boolean get() = byCountry.isNotEmpty()

    fun allowedCountryCodes(): List<String> = byCountry.keys.toList()

    /** Whether numbers of [alpha2] may be used: any country when there are no restrictions. */
    fun isCountryAllowed(alpha2: String): Boolean = !hasCountryRestrictions || byCountry.containsKey(alpha2.uppercase())

    fun channels(alpha2: String): List<PhoneChannel> =
        byCountry[alpha2.uppercase()]?.takeIf { it.isNotEmpty() } ?: FALLBACK

    fun defaultChannel(alpha2: String): PhoneChannel {
        val available = channels(alpha2)
        return defaults[alpha2.uppercase()]?.takeIf { it in available } ?: available.first()
    }

    companion object {
        private val FALLBACK = listOf(PhoneChannel.WHATSAPP, PhoneChannel.SMS)

        /** Countries where Telegram comes first among the alternatives. */
        val TELEGRAM_FIRST_COUNTRIES: Set<String> = setOf("RU", "UA", "BY", "KZ", "UZ", "IR")

        fun from(raw: Map<String, PhoneCountryChannelsRaw>?): PhoneAllowedChannels? {
            if (raw == null) return null
            val byCountry = raw.entries.associate { (code, entry) ->
                code.uppercase() to (entry.channels ?: emptyList()).mapNotNull { PhoneChannel.fromValue(it) }
            }
            val defaults = raw.entries.mapNotNull { (code, entry) ->
                PhoneChannel.fromValue(entry.default)?.let { code.uppercase() to it }
            }.toMap()
            return PhoneAllowedChannels(byCountry, defaults)
        }
    }
}
