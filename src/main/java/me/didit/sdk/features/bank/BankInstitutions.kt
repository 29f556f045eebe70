package me.didit.sdk.features.bank

/** The institutions of a country or a search, and the popular ones shown first. */
internal data class BankInstitutions(
    val institutions: List<BankInstitution>,
    val popular: List<BankInstitution>,
)
