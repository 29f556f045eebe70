package me.didit.sdk.features.bank

/** One field of the bank-account form, with the rules its value must meet (see [BankAccountFields]). */
data class BankAccountField(
    val key: String,
    val identifierType: String,
    val required: Boolean = false,
    val minLength: Int? = null,
    val maxLength: Int? = null,
    val charset: String? = null,
    val pattern: Regex? = null,
    val checksum: String? = null,
    val prefix: String? = null,
    val country: String? = null,
    val normalization: List<String>? = null,
    val example: String? = null,
)
