package me.didit.sdk.models.session

/**
 * The identity methods a country offers: the document scan, a database lookup, digital wallets.
 */
data class CountryIdMethods(
    val countryCode: String,
    val documentEnabled: Boolean,
    val documentFallbackOnly: Boolean,
    val idLookup: IdLookup,
    val wallet: Wallet,
) {
    data class IdLookup(
        val enabled: Boolean = false,
        val fallbackToDocument: Boolean = false,
        val maxAttempts: Int? = null,
        val needsSelfie: Boolean = false,
        val consent: String? = null,
        val requestFields: List<LookupRequestField> = emptyList(),
    )

    data class Wallet(
        val enabled: Boolean = false,
        val fallbackToDocument: Boolean = false,
        val providers: List<WalletProvider> = emptyList(),
    )

    companion object {
        /** Only the document scan, for a country without configured methods. */
        fun documentOnly(countryCode: String): CountryIdMethods = CountryIdMethods(
            countryCode = countryCode,
            documentEnabled = true,
            documentFallbackOnly = false,
            idLookup = IdLookup(),
            wallet = Wallet(),
        )

        fun from(countryCode: String, raw: CountryIdMethodsRaw): CountryIdMethods = CountryIdMethods(
            countryCode = countryCode,
            documentEnabled = raw.document?.enabled ?: true,
            documentFallbackOnly = raw.document?.fallbackOnly ?: false,
            idLookup = raw.idLookup?.let {
                IdLookup(
                    enabled = it.enabled ?: false,
                    fallbackToDocument = it.fallbackToDocument ?: false,
                    maxAttempts = it.maxAttempts,
                    needsSelfie = it.needsSelfie ?: false,
                    consent = it.consent,
                    requestFields = it.requestFields ?: emptyList(),
                )
            } ?: IdLookup(),
            wallet = raw.wallet?.let {
                Wallet(
                    enabled = it.enabled ?: false,
                    fallbackToDocument = it.fallbackToDocument ?: false,
                    providers = it.providers?.map { p -> WalletProvider.from(p) } ?: emptyList(),
                )
            } ?: Wallet(),
        )

        fun fromMap(raw: Map<String, CountryIdMethodsRaw>?): Map<String, CountryIdMethods>? =
            raw?.mapValues { (code, entry) -> from(code, entry) }
    }
}
