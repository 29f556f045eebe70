package me.didit.sdk.features.bank

/** The ways a country offers to verify a bank account. */
internal object BankMethod {
    const val OPEN_BANKING = "open_banking"
    const val ACCOUNT_LOOKUP = "account_lookup"

    /** Ways that run without connecting to the bank. */
    val FALLBACKS: Set<String> = setOf("microdeposits", "statement")

    /** Error codes saying the chosen way is not available here. */
    val UNAVAILABLE_CODES: Set<String> = setOf(
        "method_not_available",
        "method_unavailable",
        "account_lookup_unavailable",
        "country_not_supported",
    )
}

/** Every way configured for [country], in the order offered; a configured country without details signs in. */
internal fun countryMethods(config: BankConfig, country: String?): List<String> {
    val detail = config.countryDetails.firstOrNull { it.country.equals(country, ignoreCase = true) }
    if (detail?.methods != null) return detail.methods
    return if (country != null && config.countries.contains(country)) listOf(BankMethod.OPEN_BANKING) else emptyList()
}

/** The ways of [country] that connect to the bank, in order. */
internal fun connectMethods(config: BankConfig, country: String?): List<String> =
    countryMethods(config, country).filterNot { it in BankMethod.FALLBACKS }

/** The fallback ways of [country]. */
internal fun fallbackMethods(config: BankConfig, country: String?): List<String> =
    countryMethods(config, country).filter { it in BankMethod.FALLBACKS }

/** Whether [country] offers no way to connect to a bank. */
internal fun hasNoRoute(config: BankConfig, country: String?): Boolean = connectMethods(config, country).isEmpty()
